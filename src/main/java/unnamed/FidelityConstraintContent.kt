/*
 * Lays out the join-the-programme card as content for a ConstraintLayout: a title, a description
 * under it and a picture under that. On each run, FidelityConstraintContent first records that the
 * content ran, then resets the shared scope and composes FidelityCardConstraints into it. If the
 * scope's helpers hash changed, it also schedules onHelpersChanged to run after composition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import dev.Flunch1.R

/**
 * The content of the join-the-programme card's constraint layout ([FidelityCard]): the title, the
 * description and the picture. As ConstraintLayout's own content, it marks the content as changed
 * for the measure policy and reports changed helpers.
 */
class FidelityConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer is skipping, none of the
        // inputs changed, so the previous group is reused and no constraints are rebuilt.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        contentTracker.value = Unit
        // The hash is read before reset so it can be compared with the hash that the new
        // constraints produce.
        val previousHelpersHashCode = scope.helpersHashCode
        // Reset clears the refs and helpers from the last pass, so createRefs below starts from a
        // fresh set.
        scope.reset()
        composer.compose { FidelityCardConstraints(scope) }
        if (scope.helpersHashCode != previousHelpersHashCode) {
            // SideEffect defers onHelpersChanged until this composition is applied, so the
            // callback never runs mid-composition.
            composer.compose { SideEffect(onHelpersChanged) }
        }
    }
}

@Composable
private fun FidelityCardConstraints(scope: ConstraintLayoutScope) {
    with(scope) {
        val (title, description, image) = createRefs()
        Text(
            text = stringResource(R.string.screen_create_fidelity_title_label),
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                start.linkTo(parent.start, margin = 16.dp)
                end.linkTo(parent.end, margin = 16.dp)
                // fillToConstraints makes the text as wide as the space between its 16dp margins,
                // so long titles wrap inside it.
                width = Dimension.fillToConstraints
            },
            color = ColorPalette.textPrimary,
            style = AppTypography.readexHeadline28,
        )
        Text(
            text = stringResource(R.string.screen_create_fidelity_description_label),
            modifier = Modifier.constrainAs(description) {
                top.linkTo(title.bottom, margin = 16.dp)
                start.linkTo(parent.start, margin = 16.dp)
                end.linkTo(parent.end, margin = 16.dp)
                width = Dimension.fillToConstraints
            },
            color = ColorPalette.textPrimary,
            style = AppTypography.openSansBody14,
        )
        Image(
            painter = painterResource(R.drawable.img_fish),
            contentDescription = null,
            modifier = Modifier.constrainAs(image) {
                top.linkTo(description.bottom, margin = 32.dp)
                // The picture has no width constraint, so it keeps its own size and is only
                // centred.
                centerHorizontallyTo(parent)
            },
        )
    }
}
