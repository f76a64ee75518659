/*
 * Draws a themed toggle switch and a labelled row built around it for Compose screens.
 * BrookiesSwitch passes its caller's state and callback straight to the Material3 Switch with
 * fixed colours. The caller therefore owns the checked value and must update it in onCheckedChange
 * for the switch to move. BrookiesSwitchWithText lays out a label, a spacer and that switch in a
 * ConstraintLayout, and drops the switch when the entry is mandatory.
 */
package com.lanlevio.brookies.ui.design_system

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.lanlevio.brookies.ui.design_system.preview.PreviewColumn
import com.lanlevio.brookies.ui.theme.darkGreyColor
import com.lanlevio.brookies.ui.theme.lightGreyColor
import com.lanlevio.brookies.ui.theme.secondary2Color

@Composable
fun BrookiesSwitch(
    modifier : Modifier = Modifier,
    checked : Boolean,
    onCheckedChange : (Boolean) -> Unit
) {
    // In the checked state the thumb is white on a secondary2Color track and border; in the
    // unchecked state a darkGreyColor thumb and border sit on a lightGreyColor track.
    val colors = SwitchDefaults.colors(
        checkedThumbColor = Color.White,
        checkedTrackColor = secondary2Color,
        checkedBorderColor = secondary2Color,
        checkedIconColor = Color.White,
        uncheckedThumbColor = darkGreyColor,
        uncheckedTrackColor = lightGreyColor,
        uncheckedBorderColor = darkGreyColor,
        uncheckedIconColor = darkGreyColor
    )

    Switch(
        modifier = modifier,
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = colors
    )
}

@Composable
@Preview
private fun BrookiesSwitchPreview() {
    PreviewColumn {
        // The preview shows only the unchecked state.
        BrookiesSwitch(checked = false, onCheckedChange = {})
    }
}

@Composable
fun BrookiesSwitchWithText(
    modifier : Modifier = Modifier,
    label: String,
    isChecked : Boolean,
    onCheckedChange : (Boolean) -> Unit,
    font : FontFamily,
    color: Color,
    isMandatory: Boolean = false
) {
    // fillMaxWidth is appended after the caller's modifier, so the row fills the width it is given
    // whatever that modifier holds.
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        val (switch, spacer, text) = createRefs()

        Text(
            label,
            modifier = Modifier.padding(0.dp,12.dp,16.dp,12.dp)
                .constrainAs(text) {
                    // The label takes all the width between the parent start and the spacer start,
                    // so a long label wraps rather than running under the switch.
                    width = Dimension.fillToConstraints
                    end.linkTo(spacer.start)
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent, 0.5f)
                },
            color = color,
            fontSize = 23.sp,
            fontFamily = font
        )

        // Without a switch, the spacer sits at the end of the row.
        Spacer(
            modifier = Modifier
                .width(8.dp)
                .constrainAs(spacer) {
                    if (isMandatory) {
                        end.linkTo(parent.end)
                    } else {
                        // Linking the start to the switch's start lines up the spacer's left edge,
                        // and so the label's right edge, with the switch's left edge.
                        start.linkTo(switch.start)
                    }
                }
        )

        // Mandatory entries show no switch.
        if (!isMandatory) {
            BrookiesSwitch(
                modifier = Modifier.constrainAs(switch) {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent, 0.5f)
                },
                checked = isChecked,
                onCheckedChange = onCheckedChange
            )
        }
    }
}
