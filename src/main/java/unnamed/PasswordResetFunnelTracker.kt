/*
 * Records a password reset funnel screen whose step is 2 once the email has been sent, and 1
 * before that.
 */
package unnamed

import com.lanlevio.myflunch.model.forgottenpassword.ForgottenPasswordUiState
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class PasswordResetFunnelTracker(
    val tracker: AnalyticsTracker,
    val uiStateFlow: StateFlow<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val step = if ((uiStateFlow.value as ForgottenPasswordUiState).isEmailSent) 2 else 1
        // With the email sent, this gives a name ending in -2.
        val screenName = "Funnel_PasswordReset-AvantMail-%d".format(*Arrays.copyOf(arrayOf<Any>(step.toShort()), 1))
        tracker.trackScreen(screenName)
    }
}
