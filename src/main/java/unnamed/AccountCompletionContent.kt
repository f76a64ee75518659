/*
 * Lays out the account-completion email step in a ConstraintLayout: a label, two outlined text
 * inputs stacked vertically, and a CGU text block below them pinned to the bottom. The composable
 * keeps no state of its own. Edits and clicks leave only through the callbacks, so the caller owns
 * every value and enabled flag.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import dev.Flunch1.R

@Composable
fun AccountCompletionContent(
    enabled: Boolean,
    onEmailChange: (String) -> Unit,
    onNextClick: (String) -> Unit,
    onBackClick: (String) -> Unit,
    isSubmitEnabled: Boolean,
    onValueChange: (String) -> Unit,
    inputFilter: ConsentController
) {
    ConstraintLayout {
        // All refs are created together, so a child can link to one declared later, as cguText
        // does with emailInput.
        val (title, emailField, cguText, emailInput) = createRefs()
        InputLabel(
            label = stringResource(id = R.string.screen_create_account_completion_email_label),
            color = ColorPalette.labelText,
            style = rvcDimens.labelStyle,
            modifier = Modifier
                .padding(end = 16.dp)
                .constrainAs(title) { top.linkTo(emailField.top) })
        CustomOutlinedInputText(
            modifier = Modifier.constrainAs(emailField) {
                top.linkTo(parent.top)
            },
            enabled = enabled,
            onValueChange = onEmailChange
        )


        CguTextWithLinks(onNextClick, onBackClick, modifier = Modifier.constrainAs(cguText){
            top.linkTo(emailInput.bottom)
            bottom.linkTo(parent.bottom)
        })

        // Each edit is forwarded to onValueChange first, then inputFilter.clearFocus() is called,
        // so that call runs on every change.
        CustomOutlinedInputText(
            modifier = Modifier.constrainAs(emailInput) {
                top.linkTo(emailField.bottom)
            },
            enabled = isSubmitEnabled,
            onValueChange = { value ->
                onValueChange(value)
                inputFilter.clearFocus()
            }
        )
    }

}
