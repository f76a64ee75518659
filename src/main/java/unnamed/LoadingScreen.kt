/*
 * Shows the app's start-up screen from the view model's UI state. The maintenance flag keys one
 * effect, and the load status picks what is shown. While loading, it logs a start event and shows
 * BlockingProgress with isVisible left at false. Once loaded, it logs success and passes the
 * activity, consent controller, view model, State and navigation callbacks to the start-up
 * routine. On error, it shows the progress content with isVisible true and the view model's load
 * as its cancel action.
 */
package unnamed

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanlevio.myflunch.model.loading.LoadStatus
import com.lanlevio.myflunch.ui.loading.viewmodel.LoadingViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import dev.Flunch1.R

@Composable
fun LoadingScreen(
    onOnboardingRequested: (Any?) -> Unit,
    onLoginRequested: (Any?) -> Unit,
    onHomeRequested: () -> Unit,
    onDeeplinkExecutionRequested: (Any?) -> Unit,
    onMaintenanceRequested: () -> Unit,
    vm: LoadingViewModel = hiltViewModel(),
) {
    // The State object is kept as well as its delegated value, so the helpers below receive the
    // State itself and not a copy of one value.
    val uiState = vm.uiStateFlow.collectAsStateWithLifecycle()
    val stateFlow by uiState
    // Needs an Activity host, because the cast fails when LocalActivity provides null.
    val activity = LocalActivity.current as Activity

    val consentController: ConsentController = LocalConsentController.current

    // Reruns only when the flag changes. It reads the state's current value at launch rather than
    // the captured one.
    LaunchedEffect(
        stateFlow.isMaintenanceScreenRequested,
        MaintenanceScreenSuspend(onMaintenanceRequested, vm, uiState, null) as suspend CoroutineScope.() -> Unit,
    )

    when (val status = stateFlow.status) {
        is LoadStatus.InProgress -> {
            // Keyed on Unit, the event is logged each time this branch enters composition, not on
            // each recomposition. Going from Error back to InProgress logs it again.
            LaunchedEffect(Unit) {
                FirebaseAnalytics.getInstance(activity).logEvent(ACTION_APP_LOAD, null)
            }
            BlockingProgress()
        }

        is LoadStatus.IsLoaded -> {
            // With a constant key, the start-up routine launches once each time the IsLoaded
            // branch is entered. A later IsLoaded value does not restart it.
            LaunchedEffect("loaded") {
                FirebaseAnalytics.getInstance(activity).logEvent(ACTION_APP_LOAD_SUCCESS, null)
                stateFlow.status as? LoadStatus.IsLoaded ?: return@LaunchedEffect

                // Consent first, then onboarding (with the login status), a pending deeplink or
                // home when logged in, and login (with the new-version flag) otherwise.
                LoadingStartupCoroutine(
                    activity, consentController, vm,
                    onOnboardingRequested, onLoginRequested, uiState,
                    onDeeplinkExecutionRequested, onHomeRequested,
                ).run()
            }
        }

        // The content is shown visible here, and cancelling it calls the view model's load.
        LoadStatus.Error -> {
            BlockingProgress(
                isVisible = true,
                onCancel = vm::load,
            )
        }
    }
}

@Composable
fun BlockingProgress(
    isVisible: Boolean = false,
    onCancel: () -> Unit = {},
) {
    AppTheme(false, false) {
        BlockingProgressContent(
            onCancel = onCancel,
            isVisible = isVisible,
        )
    }
}

@Composable
fun VersionLabel(modifier: Modifier) {
    // Fills the version label resource with a fixed argument, drawn in white medium-weight body
    // type.
    Text(
        text = stringResource(R.string.screen_load_version_label, "5.7.0"),
        modifier = modifier,
        color = Color.White,
        style = AppTypography.openSansBody14.copy(fontWeight = FontWeight.Medium),
    )
}

// The analytics events logged while the start-up checks run and once they are done.
private const val ACTION_APP_LOAD = "app_load"
private const val ACTION_APP_LOAD_SUCCESS = "app_load_success"
