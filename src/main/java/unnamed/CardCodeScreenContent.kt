/*
 * Renders the consent settings as one scrolling column: a push toggle, a notification section with
 * four toggles, and a Valiuz section, separated by fixed spacers. The class only holds current
 * values and their change callbacks, so each toggle reports a change upward and new values appear
 * only when a new instance is built with them. isSubmitEnabled is passed unchanged to all three
 * sections.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class CardCodeScreenContent(
    private val mobilePush: Boolean,
    private val onMobilePushChanged: (Boolean) -> Unit,
    private val isSubmitEnabled: Boolean,
    private val sms: Boolean,
    private val onSmsChanged: (Boolean) -> Unit,
    private val smsTraiteur: Boolean,
    private val onSmsTraiteurChanged: (Boolean) -> Unit,
    private val newsletter: Boolean,
    private val onNewsletterChanged: (Boolean) -> Unit,
    private val emailTraiteur: Boolean,
    private val onEmailTraiteurChanged: (Boolean) -> Unit,
    private val valiuzAccepted: Boolean,
    private val onValiuzAcceptedChanged: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Modifier order matters here: the scaffold padding comes before the background, so the
        // inset area is not painted, and the 16dp horizontal padding comes after verticalScroll,
        // so it sits inside the scrolling content.
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .background(AppColors.background)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 32dp top spacer and the 48dp gaps are fixed, so the column's height grows only
            // with the sections themselves.
            Spacer(Modifier.height(32.dp))
            PushSwitch(mobilePush, onMobilePushChanged, isSubmitEnabled)
            Spacer(Modifier.height(48.dp))
            NotificationSection(sms, onSmsChanged, smsTraiteur, onSmsTraiteurChanged, newsletter, onNewsletterChanged, emailTraiteur, onEmailTraiteurChanged, isSubmitEnabled)
            Spacer(Modifier.height(48.dp))
            // The switch shows the inverse of valiuzAccepted and its callback inverts the value:
            // checking the switch calls onValiuzAcceptedChanged(false), and unchecking it calls
            // onValiuzAcceptedChanged(true). Remembered per callback, so the wrapper stays the same
            // instance across recompositions.
            ValiuzSection(!valiuzAccepted, remember(onValiuzAcceptedChanged) { { checked: Boolean -> onValiuzAcceptedChanged(!checked) } }, isSubmitEnabled)
            // The trailing 48dp spacer leaves empty room below the last section when scrolled to
            // the end.
            Spacer(Modifier.height(48.dp))
        }

    }
}
