/*
 * Builds one form row: a headline title, then a row holding the detail label, the current value
 * and the edit control. Every text is a resource id resolved during composition. The defaults
 * describe the favourite restaurant row, so the e-mail row must pass its own ids.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

/**
 * A value of the edit form that is changed on its own screen (the e-mail, the favourite
 * restaurant): its title, its label and current value, and the action that opens that screen. The
 * defaults are the favourite restaurant's; without [editActionResId] the action is an edit icon.
 */
@Composable
fun EditableInfoRow(
    @StringRes labelResId: Int = R.string.screen_personal_info_favorite_restaurant_title,
    @StringRes detailResId: Int = R.string.screen_personal_info_favorite_restaurant_label,
    @StringRes editActionResId: Int? = null,
    @StringRes defaultValueResId: Int = R.string.screen_edit_personal_info_empty_favorite_restaurant_label,
    currentValue: String,
    editRequest: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(labelResId),
            style = AppTypography.readexHeadline21,
            color = ColorPalette.textColor,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The weight gives the texts all the width the edit control leaves. A long value
            // therefore wraps instead of pushing the control off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(detailResId),
                    style = AppTypography.openSansCaption12,
                    color = ColorPalette.labelText,
                )
                // An empty value shows the default text. For example, with the defaults and no
                // favourite restaurant, the empty favourite restaurant label appears.
                Text(
                    text = currentValue.ifEmpty { stringResource(defaultValueResId) },
                    style = AppTypography.openSansBody14,
                    color = ColorPalette.textColor,
                )
            }
            // Both branches call the same editRequest; only the look differs, a text link or an
            // icon button.
            if (editActionResId != null) {
                Text(
                    text = stringResource(editActionResId),
                    modifier = Modifier.clickable(onClick = editRequest),
                    style = AppTypography.openSansBody14Medium,
                    color = ColorPalette.textButton,
                )
            } else {
                IconButton(onClick = editRequest) {
                    // The icon reuses the detail label as its description, so accessibility
                    // services announce which value it edits.
                    Icon(Icons.Filled.Edit, contentDescription = stringResource(detailResId), tint = ColorPalette.textButton)
                }
            }
        }
    }
}
