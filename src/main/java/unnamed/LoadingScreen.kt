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
    val stateFlow by vm.uiStateFlow.collectAsStateWithLifecycle()
    val activity = LocalActivity.current as Activity

    val consentController: ConsentController = LocalConsentController.current

    // Reruns only when the flag changes. It reads the flow's current value at launch rather than
    // the captured state.
    LaunchedEffect(stateFlow.isMaintenanceScreenRequested) {
        if (vm.uiStateFlow.value.isMaintenanceScreenRequested) {
            onMaintenanceRequested()
        }
    }

    when (val status = stateFlow.status) {
        is LoadStatus.InProgress -> {
            // Logged each time the InProgress branch enters composition. Going back to InProgress
            // after an Error retry logs again.
            LaunchedEffect(Unit) {
                Analytics.instance(activity).action(ACTION_APP_LOAD)
            }
            BlockingProgress()
        }

        is LoadStatus.IsLoaded -> {
            // The constant key runs this once while the IsLoaded branch stays composed. Later
            // IsLoaded emissions do not rerun navigation.
            LaunchedEffect("loaded") {
                Analytics.instance(activity).action(ACTION_APP_LOAD_SUCCESS)
                // If the status is no longer IsLoaded when the effect starts, the effect returns
                // without navigating.
                val loaded = stateFlow.status as? LoadStatus.IsLoaded ?: return@LaunchedEffect
                val dlUri = loaded.deeplinkTarget
                val action = loaded.routeAfterSetup

                // Priority order: a deeplink wins over consent, consent wins over a pending route,
                // and home is the fallback.
                when {
                    dlUri != null -> onDeeplinkExecutionRequested(dlUri)
                    consentController.isConsentFormVisibilityRequired -> onOnboardingRequested(action)
                    action != null -> onLoginRequested(action)
                    else -> onHomeRequested()
                }
            }
        }

        LoadStatus.Error -> {
            // On error the progress stays visible, and cancelling retries by calling load again.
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
    Text(
        text = stringResource(R.string.screen_load_version_label, "5.7.0"),
        modifier = modifier,
        color = Color.White,
        style = AppTypography.body.copy(fontWeight = FontWeight.Medium),
    )
}
