/*
 * Builds the fidelity card screen and its route. FidelityCardRoute collects the view model's
 * combined state, passes the card numbers to FidelityCardScreen and overlays an error toast. When
 * the wallet URL turns non-blank, it may run the wallet mission, then open the returned URL or
 * show a toast. ActivityGuards blocks focus on the activity's content root while it is composed.
 * It also adds an overlay-priority back callback that either moves focus forward or passes the
 * press to the activity's back dispatcher, and both changes are undone on dispose.
 */
package unnamed

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanlevio.myflunch.ui.home.fidelitycard.viewmodel.FidelityCardViewModel

/**
 * Stateless layout: a full-size Scaffold whose top bar is wired to onBackRequested and whose
 * content gets the Scaffold padding and every callback unchanged.
 */
@Composable
fun FidelityCardScreen(
    onBackRequested: () -> Unit,
    fidelityNumber: String,
    formattedFidelityCardNumber: String,
    debugTestCtaRequested: () -> Unit,
    walletRequested: () -> Unit,
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { FidelityCardTopBar(onBackRequested = onBackRequested) },
        containerColor = AppColors.ScreenBackground,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { paddingValues ->
        FidelityCardContent(
            paddingValues = paddingValues,
            fidelityNumber = fidelityNumber,
            debugTestCtaRequested = debugTestCtaRequested,
            formattedFidelityCardNumber = formattedFidelityCardNumber,
            walletRequested = walletRequested,
        )
    }
}

@Composable
fun FidelityCardRoute(
    onBackRequested: () -> Unit,
    viewModel: FidelityCardViewModel = hiltViewModel()
) {

    // Recomposes whenever combinedState emits, and both sub-states are read from that same
    // snapshot.
    val state by viewModel.combinedState.collectAsState()
    val fidelityCardUiState = state.fidelityCardUiState
    val errorToastComponentUiState = state.errorToastComponentUiState

    val uriHandler = LocalUriHandler.current
    // Keyed on the URL, so the block restarts only when walletUrl changes, and a blank URL does
    // nothing.
    LaunchedEffect(fidelityCardUiState.walletUrl) {
        if (fidelityCardUiState.walletUrl.isNotBlank()) {
            // True only for "BP" ignoring case, so "bp" passes while null or "BPX" skips the
            // mission entirely.
            val shouldOpenWithNoWarningDialog = viewModel.isSendingRequired?.equals("BP", ignoreCase = true) == true

            if (shouldOpenWithNoWarningDialog) {
                // A BaseError result becomes a toast and an OpenWebBrowser result opens its url;
                // any other result is ignored.
                when (val result = viewModel.handleWalletMission()) {
                    is net.bpaas.bpaassdk.common.domain.model.BaseError -> {
                        viewModel.displayToast(result)
                    }
                    is net.bpaas.bpaassdk.common.domain.model.OpenWebBrowser -> {
                        uriHandler.openUri(result.url)
                    }
                }
            }
        }
    }

    // System back goes to the same callback as the top bar's back action.
    BackHandler(onBack = onBackRequested)

    Box(modifier = Modifier.fillMaxSize()) {
        FidelityCardScreen(
            onBackRequested = onBackRequested,
            fidelityNumber = fidelityCardUiState.fidelityCardNumber,
            formattedFidelityCardNumber = fidelityCardUiState.formattedFidelityCardNumber,
            debugTestCtaRequested = {},
            walletRequested = viewModel::handleWallet,
        )

        // Error toast at the bottom of the screen
        OnboardingContent(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
            handler = viewModel.cardDataHolder,
            uiState = errorToastComponentUiState
        )
    }

    // Get activity reference for back safety guards
    ActivityGuards()
}

/**
 * Activity-level back safety guards.
 */
@Composable
fun ActivityGuards(
    alpha: Float = 1f
) {
    val context = LocalContext.current
    // Walks baseContext links from the composition's context until an Activity turns up; if there
    // is none, the guards are skipped.
    val activity = generateSequence(context) {
        (it as? ContextWrapper)?.baseContext
    }.filterIsInstance<Activity>().firstOrNull() ?: return

    // The Unit key means setup runs once on entering composition and teardown once on leaving it.
    DisposableEffect(Unit) {
        val root: ViewGroup = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // Make the root non-focusable and block focus on its descendants
        val oldFocusable = root.isFocusable
        // Saved so that onDispose can restore the previous focusability and descendant policy.
        val oldDescFocus = root.descendantFocusability

        root.isFocusable = false
        root.isFocusableInTouchMode = false
        root.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        // System back: acts only when the root has focus
        val backCb = OnBackInvokedCallback {
            // If the root holds focus, a back press moves focus instead of navigating.
            if (activity.currentFocus == root) {
                // Drop focus from the root and move it forward
                root.clearFocus()
                // Posted so that the forward request runs on a later pass of the UI thread's
                // queue, after clearFocus.
                root.post { root.requestFocus(View.FOCUS_FORWARD) }
            } else {
                // Hand the press on to the screen's back handlers.
                (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        val di = activity.onBackInvokedDispatcher
        // Overlay priority makes this callback receive back presses ahead of default-priority
        // callbacks.
        di.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, backCb)

        // Removes the callback and puts back the saved focus settings.
        onDispose {
            di.unregisterOnBackInvokedCallback(backCb)
            root.isFocusable = oldFocusable
            root.descendantFocusability = oldDescFocus
        }
    }
}
