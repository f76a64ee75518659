/*
 * A Compose form for entering a physical card code. It shows a title and instructions, a text
 * field tied to the caller's state, a centered "or" label and a tappable card-shaped frame that
 * starts camera scanning. The caller owns all state: edits go out through onCardCodeChanged, and
 * the click handler gets updateShouldRequestCamera. Whenever the keyboard appears or hides, an
 * effect hands the current inputs and checkCardCode to CardCodeEffect.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

@Composable
fun PhysicalCardContent(
    modifier: Modifier = Modifier,
    cardCode: String,
    cardCodeError: String,
    isEnabled: Boolean,
    isSubmitting: Boolean,
    onCardCodeChanged: (String) -> Unit,
    checkCardCode: () -> Unit,
    updateShouldRequestCamera: (Boolean) -> Unit,
) {
    // Remembered so the same requester lasts across recompositions. It is attached to the text
    // field below.
    val focusRequestRef = remember { FocusRequester() }
    val imeStatus = rememberImeVisible()
    // Passed to the scanner click action along with the camera callback.
    val analyticsTracker = LocalAnalyticsTracker.current

    // Despite its name, this holds the software keyboard controller, which may be null when none
    // is present. The scanner click action receives it.
    val formState = LocalSoftwareKeyboardController.current

    // A delegated read, so this composable recomposes and the effect key changes whenever keyboard
    // visibility changes.
    val imeState by imeStatus

    // Keyed only on keyboard visibility. A change cancels the running effect and starts a new one,
    // while a changed cardCode or isSubmitting alone does not restart it. Each run sees the values
    // captured when it started.
    LaunchedEffect(imeState) {
        CardCodeEffect(cardCode, isSubmitting, isEnabled, checkCardCode, imeStatus)
    }

    Column(
        modifier =
            modifier.wrapContentHeight()
                .background(
                    color = ColorPalette.surface,
                    shape = RectangleShape,
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.screen_create_account_add_physical_card_title_label),
            color = ColorPalette.onSurface,
            style = AppTypography.readexHeadline21,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.screen_create_account_add_physical_card_content_label),
            color = ColorPalette.onSurface,
            style = AppTypography.readexLabel,
        )

        Spacer(modifier = Modifier.height(32.dp))

        // An empty cardCodeError means no error. Any other text turns on the error state and is
        // shown as the message.
        AppTextField(
            modifier = Modifier.focusRequester(focusRequestRef),
            onValueChange = onCardCodeChanged,
            value = cardCode,
            hintRes = R.string.screen_create_account_add_physical_card_code_hint,
            isError = cardCodeError.isNotEmpty(),
            errorMessage = cardCodeError,
            enabled = isEnabled,
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Centered on its own, while the rest of the column stays at the start.
        Text(
            text = stringResource(R.string.screen_create_account_add_physical_card_or_label),
            color = ColorPalette.onSurface,
            fontWeight = FontWeight.Bold,
            style = AppTypography.openSansCaption12,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )

        // A height-to-width ratio of 2.35 gives a 340dp wide frame a height of about 144.7dp. Its
        // content is empty, so it acts only as a bordered tap target.
        Surface(
            modifier =
                Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth()
                    .aspectRatio(2.35f)
                    .clickable(
                        onClick = remember(analyticsTracker, updateShouldRequestCamera, formState) {
                            ScannerClickAction(
                                analyticsTracker,
                                updateShouldRequestCamera,
                                formState,
                            )
                        }
                    ),
            shape = RoundedCornerShape(16.dp),
            color = ColorPalette.surface,
            border = BorderStroke(3.dp, ColorPalette.outline),
        ) {}
    }
}
