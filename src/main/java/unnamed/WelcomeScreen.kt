/*
 * Builds the welcome screen in Compose. WelcomeScreen reads the view model's combined state list
 * and takes the welcome state and the error-toast state from it. It then lays out a background
 * image, the action buttons with an optional top progress bar, an optional version dialog, an
 * error toast and the notification permission dialogs. Navigation flags in the state trigger
 * one-off effects that first notify the view model and then call the caller's callback. Back
 * finishes the activity, and setup analytics are tracked once when the screen first composes.
 */
package unnamed

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanlevio.myflunch.model.welcome.WelcomeUiState
import com.lanlevio.myflunch.ui.welcome.viewmodel.WelcomeViewModel
import dev.Flunch1.R
import java.util.NoSuchElementException

@Composable
fun ConnectionImage() {
    // L'image prend plus de place sur les écrans plus hauts
    val windowSize = WindowSizeClassStore.current().windowSize
    // The larger image weight is used only when the height class measures above class 0; a null
    // window size falls back to the smaller weight.
    val imageWeight = if (windowSize != null) {
        if (HeightSizeClass.measure(windowSize.heightClass).compareTo(HeightSizeClass.measure(0)) > 0) {
            0.3125f
        } else {
            0.265625f
        }
    } else {
        0.265625f
    }
    val painterResource = painterResource(id = R.drawable.img_connexion)
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // A height of 0 plus a weight lets the column size the image only from its weight. Against
        // the spacer's weight of 1, 0.3125 gives about 24% of the height (0.3125 / 1.3125) and
        // 0.265625 about 21%.
        Image(
            painter = painterResource,
            contentDescription = "",
            modifier = Modifier.height(0.dp).fillMaxWidth().weight(imageWeight),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.height(0.dp).weight(1f))
    }
}

@Composable
fun WelcomeButtons(
    isLoading: Boolean,
    onLoginRequested: () -> Unit,
    modifier: Modifier = Modifier,
    onCreateAccountRequested: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars)
    ) {
        ConnectionImage()

        ContentSurface {
            WelcomeActions(
                onLoginRequested = onLoginRequested,
                onCreateAccountRequested = onCreateAccountRequested
            )
        }

        // Barre de chargement en haut de l'écran
        if (isLoading) {
            // It is declared last in the Box, so it draws over the image and the actions, pinned
            // to the top edge.
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter),
                color = AppColors.progressIndicator,
                trackColor = AppColors.progressTrack
            )
        }
    }
}

@Composable
fun ContentSurface(content: @Composable () -> Unit) {
    // The transparent fill keeps the connection image drawn underneath visible through this
    // full-screen surface.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.Transparent
    ) {
        content()
    }
}

@Composable
fun WelcomeEffects(
    onCreateAccountRequested: () -> Unit,
    onForgottenPasswordRequested: () -> Unit,
    shouldNavigateToCreateAccount: Boolean,
    shouldNavigateToForgottenPassword: Boolean
) {
    // LaunchedEffect 1: Déclencheur pour naviguer vers "créer un compte"
    LaunchedEffect(shouldNavigateToCreateAccount) {
        // The effect restarts only when the flag changes. A flag that stays true therefore
        // navigates once, and it must turn false and then true again to fire a second time.
        if (shouldNavigateToCreateAccount) {
            onCreateAccountRequested()
        }
    }

    // LaunchedEffect 2: Déclencheur pour naviguer vers "mot de passe oublié"
    LaunchedEffect(shouldNavigateToForgottenPassword) {
        // This effect follows the same one-shot rule as the create-account effect, keyed on its
        // own flag.
        if (shouldNavigateToForgottenPassword) {
            onForgottenPasswordRequested()
        }
    }
}

@Composable
fun WelcomeScreen(
    onForgottenPasswordRequested: () -> Unit,
    onCreateAccountRequested: () -> Unit,
    showVersionDialog: Boolean,
    onAuthenticationRequested: () -> Unit,
    model: WelcomeViewModel = hiltViewModel()
) {
    // 1. Extraction de l'uiState via CombinedStateFlowBuilder
    val combinedState by model.combinedState.collectAsState()
    // This takes the first WelcomeUiState in the combined list. If none is present, first() throws
    // NoSuchElementException, which is rethrown as a plain Exception naming the expected type.
    val uiState = try {
        combinedState.filterIsInstance<WelcomeUiState>().first()
    } catch (e: NoSuchElementException) {
        throw Exception("There is no uiState matching type ${WelcomeUiState::class.simpleName}, please check your usage of CombinedStateFlowBuilder")
    }

    // Récupération des contextes locaux composés
    val activity = LocalContext.current as Activity
    val analyticsTracker = LocalAnalyticsTracker.current

    // 2. Extraction des données d'erreur pour la Toast
    val errorToastState = try {
        // A missing toast state fails the same way as a missing welcome state, so both must be in
        // the combined list.
        combinedState.filterIsInstance<ErrorToastComponentUiState>().first()
    } catch (e: NoSuchElementException) {
        throw Exception("There is no uiState matching type ${ErrorToastComponentUiState::class.simpleName}, please check your usage of CombinedStateFlowBuilder")
    }

    // Initialisation de l'analytics
    LaunchedEffect(Unit) {
        // The Unit key makes the tracking run once when the screen enters composition, not on
        // every recomposition.
        analyticsTracker.trackSetupFlow()
    }

    // Extraction des états de navigation
    val shouldNavigateToCreateAccount = uiState.shouldNavigateToCreateAccount
    // These flags feed WelcomeEffects below, whose callbacks call the view model's onCreateAccount
    // or onForgottenPassword before the caller's navigation callback.
    val shouldNavigateToForgottenPassword = uiState.shouldNavigateToForgottenPassword


    // 2. Initialisation et appel de WelcomeEffects
    WelcomeEffects(
        onCreateAccountRequested = {
            model.onCreateAccount()
            onCreateAccountRequested()
        },
        onForgottenPasswordRequested = {
            model.onForgottenPassword()
            onForgottenPasswordRequested()
        },
        shouldNavigateToCreateAccount = shouldNavigateToCreateAccount,
        shouldNavigateToForgottenPassword = shouldNavigateToForgottenPassword
    )

    // Le retour ferme l'activité
    BackHandler {
        // Back from this screen finishes the whole activity.
        activity.finish()
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // 3. Boutons d'accueil
        WelcomeButtons(
            isLoading = uiState.isLoading,
            onLoginRequested = onAuthenticationRequested,
            onCreateAccountRequested = onCreateAccountRequested
        )

        // 4. Gestion conditionnelle du versionDialog
        if (showVersionDialog) {
            // Because it sits inside the if, this effect starts each time showVersionDialog turns
            // true and is cancelled when the branch leaves composition.
            LaunchedEffect(Unit) {
                // This builds the action with the tracker and invokes it right away.
                ObsoleteVersionLaunchAction(analyticsTracker)()
            }

            // The title and body text come from the welcome state.
            TitledContent(
                titleLabel = uiState.versionDialogTitle,
                contentLabel = uiState.versionDialogContent
            )
        }

        // 5. Gestion de l'erreur avec Toast (OnboardingContent)
        OnboardingContent(
            modifier = Modifier.align(Alignment.BottomCenter).padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
            handler = model.eventChannel,
            uiState = errorToastState
        )

        // 6. Gestion de la Permission de Notification
        val shouldShowHandleNotificationDialog = uiState.shouldShowHandleNotificationDialog
        val shouldShowPermissionNotificationDialog = uiState.shouldShowPermissionNotificationDialog

        // Both visibility flags come from the welcome state, and every callback here forwards to a
        // view model method.
        NotificationPermissionDialog(
            showSettingsDialog = shouldShowHandleNotificationDialog,
            showDialog = shouldShowPermissionNotificationDialog,
            updateShowNotificationPermissionDialog = { model.updateShowNotificationPermissionDialog(it) },
            enableMobilePushRequest = { model.onNotificationDialogShown() },
            updateAlreadySeenNotificationPermissionDialog = { model.updateAlreadySeenNotificationPermissionDialog(it) },
            hasAlreadySeenNotificationPermissionDialog = { model.hasAlreadySeenNotificationPermissionDialog() },
            dismissHandleNotificationDialog = { model.dismissDialog() },
            cancelRes = R.string.screen_login_notifications_dialog_cancel_cta_label
        )
    }
}
