/*
 * Lays out the confirmation body as a padded column: the title, then the primary "get" button,
 * then an outlined cancel button. Both callbacks pass straight through from the caller.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

/**
 * The body of the reward redemption confirmation ([Paywall]): the question, "get" to spend the
 * points, "cancel" to close it.
 */
@Composable
fun RewardPaywall(onCancel: () -> Unit, onGetClicked: () -> Unit) {
    Column(Modifier.padding(24.dp)) {
        Text(
            text = stringResource(R.string.screen_fidelity_reward_confirmation_title_label),
            color = ColorPalette.textPrimary,
            style = AppTypography.readexHeadline21,
        )
        // The wider 24 dp gap separates the question from the buttons, which sit only 8 dp apart.
        Spacer(Modifier.height(24.dp))
        TextButton(modifier = Modifier, onClicked = onGetClicked, label = stringResource(R.string.screen_fidelity_reward_confirmation_get_cta_label))
        Spacer(Modifier.height(8.dp))
        OutlinedTextButton(onClicked = onCancel, label = stringResource(R.string.common_cancel))
    }
}
