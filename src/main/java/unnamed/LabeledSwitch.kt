/*
 * Row composable pairing a label with a Material 3 Switch, using ColorPalette track colours for on
 * and off.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * A subscription switch: its label on the left, the switch on the right. While [enabled] is
 * false the switch shows its value but cannot be changed.
 */
@Composable
fun LabeledSwitch(
    @StringRes label: Int,
    checked: Boolean,
    onCheckedChanged: (Boolean) -> Unit,
    enabled: Boolean,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the label all the width the switch leaves, pushing the switch to the
        // end; long labels wrap instead of squeezing it.
        Text(
            text = stringResource(label),
            modifier = Modifier.weight(1f),
            style = AppTypography.openSansBody14,
            color = ColorPalette.textColor,
        )
        // The switch shows only the checked argument, and a toggle just calls onCheckedChanged, so
        // it stays unchanged unless the caller updates checked.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChanged,
            enabled = enabled,
            colors = SwitchDefaults.colors(
                checkedTrackColor = ColorPalette.toggleActive,
                uncheckedTrackColor = ColorPalette.toggleInactive,
            ),
        )
    }
}
