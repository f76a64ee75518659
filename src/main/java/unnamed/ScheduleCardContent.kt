/*
 * Frames any schedule body under a string-resource title in a full-width column.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** A schedule card's inside: its title ([titleRes]) above its body ([data]). */
@Composable
fun ScheduleCardContent(titleRes: Int, data: ScheduleCardData) {
    // Only vertical padding is applied to the column; the title adds its own 16 dp sides, so the
    // body chooses its own horizontal insets.
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
        Text(
            text = stringResource(titleRes),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = ColorPalette.titleText,
            style = SectionTitleStyle,
        )
        Spacer(Modifier.height(12.dp))
        // The body is composed inside the column, so its children stack under the gap.
        data()
    }
}
