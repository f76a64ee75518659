/*
 * Lays out a service row header inside a caller's ConstraintLayout. Three references are created
 * per call and placed from the end: the availability text at the parent end, the icon before it,
 * and the name filling what remains at the start.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

/**
 * A service row's header: the service's name ([serviceTitle]) at the start; at the end its
 * availability ([titleRes]) after its icon ([iconRes]), in the accent colour while the row of an
 * available service is open.
 */
class ServiceRowContent(
    private val serviceTitle: Int,
    private val titleRes: Int,
    private val iconRes: Int,
    private val isAvailable: Boolean,
    private val isExpanded: Boolean,
) {
    @Composable
    fun invoke(scope: ConstraintLayoutScope) {
        with(scope) {
            val (name, icon, availability) = createRefs()
            Text(
                text = stringResource(serviceTitle),
                modifier = Modifier.constrainAs(name) {
                    start.linkTo(parent.start)
                    end.linkTo(icon.start, margin = 8.dp)
                    centerVerticallyTo(parent)
                    // The name's width is stretched between the parent start and the icon's 8 dp
                    // margin, so a long name is bounded there instead of running under the icon.
                    width = Dimension.fillToConstraints
                },
                color = ColorPalette.textPrimary,
                style = AppTypography.openSansBody14Medium,
            )
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.constrainAs(icon) {
                    // The icon is anchored to the availability text, not to the parent, so it
                    // moves with that text's length.
                    end.linkTo(availability.start, margin = 8.dp)
                    centerVerticallyTo(parent)
                },
            )
            // Colour example: available and expanded gives the accent; available but closed, or
            // unavailable in any state, gives the secondary colour.
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.constrainAs(availability) {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                },
                color = if (isAvailable && isExpanded) ColorPalette.accent else ColorPalette.textSecondary,
                style = AppTypography.openSansBody14,
            )
        }
    }
}
