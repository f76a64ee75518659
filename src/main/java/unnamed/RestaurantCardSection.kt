/*
 * Lays out one labelled row. The title takes the leftover width through weight, and a
 * right-aligned column stacks one text per schedule entry, each showing either the closed label or
 * the entry's open and close times.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSchedule
import dev.Flunch1.R

/**
 * One day of a schedule: its [title] at the start and its opening periods at the end, one per
 * line. A closed period, or every period while the restaurant is temporarily closed
 * ([isClosed]), reads "Closed".
 */
@Composable
fun RestaurantCardSection(
    modifier: Modifier,
    style: TextStyle,
    title: String,
    schedules: List<RestaurantSchedule>,
    isClosed: Boolean,
    backgroundColor: Color = Color.Transparent,
) {
    // Top alignment keeps the title level with the first period when the column has several lines.
    Row(modifier = modifier.background(backgroundColor), verticalAlignment = Alignment.Top) {
        Text(text = title, modifier = Modifier.weight(1f).padding(vertical = 4.dp), style = style)
        Column(horizontalAlignment = Alignment.End) {
            // Resolved once, outside the loop, and reused for every closed entry.
            val closedLabel = stringResource(R.string.screen_restaurant_card_state_close)
            // An empty schedule list leaves the column empty, so only the title shows; isClosed
            // takes precedence over each entry's own times.
            schedules.forEach { schedule ->
                Text(
                    text = if (isClosed || schedule.isClosed()) closedLabel else schedule.openTimeCloseTimeLabel(),
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = ColorPalette.textSecondary,
                    style = AppTypography.openSansBody14,
                )
            }
        }
    }
}
