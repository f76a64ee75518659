/*
 * Builds the profile screen in Compose. ProfileContent collects the view model's combined state
 * and turns two one-shot values, the login navigation flag and the wallet URL, into side effects
 * that it reports back to the model once handled. It stacks a background box, a header showing the
 * first name with a logout icon, and the menu, which is passed into the header's content slot. The
 * menu shows one button per profile section and a wallet image, and wraps three of its callbacks
 * in remembered action objects. An onboarding overlay is drawn over everything, anchored to the
 * bottom.
 */
package unnamed

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanlevio.myflunch.ui.profile.viewmodel.ProfileViewModel
import dev.Flunch1.R

/**
 * Only fills the available space with the background color; it has no children and acts as a
 * backdrop under the header drawn in the same Box.
 */
@Composable
fun ProfileContainer() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ColorPalette.background, shape = BorderShape.rectangle)
    ) {

    }
}
/**
 * The caller's content is placed in the inner column after the header text and logout icon, so the
 * menu appears below them.
 */
@Composable
fun ProfileHeader(accountHeader: String, logoutRequest: () -> Unit, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ColorPalette.background, shape = BorderShape.rectangle)
    ) {
        // Fixed top gap that pushes the header text down from the top edge.
        Spacer(modifier = Modifier.height(97.24.dp))
        Column(modifier = Modifier) {
            BasicText(text = accountHeader)
            // The click target is the Box around the icon; the icon itself has no content
            // description, so it gets no accessibility label.
            Box(modifier = Modifier.clickable(onClick = logoutRequest)) {
                Icon(Icons.AutoMirrored.Filled.ExitToApp, contentDescription = null)
            }
            content()
        }
    }
}

/**
 * Each button takes a string resource, a drawable and a click callback; the last three section
 * callbacks are wrapped together with the context and the error toast callback.
 */
@Composable
fun ProfileMenu(
    personalInfoRequested: () -> Unit,
    subscriptionRequested: () -> Unit,
    cookiesRequested: () -> Unit,
    personalDataRequested: () -> Unit,
    gcuRequested: () -> Unit,
    legalRequested: () -> Unit,
    triggerErrorToast: (String) -> Unit,
    walletRequested: () -> Unit,
    sslPinningEnabled: Boolean,
    sslPinningToggleRequested: () -> Unit
) {
    // Read once per composition and used as a remember key, so the wrapped actions are rebuilt
    // when the context changes.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        RequestButton(
            labelRes = R.string.screen_profile_profile,
            icon = R.drawable.ic_24profil,
            onClick = personalInfoRequested
        )
        RequestButton(
            labelRes = R.string.screen_profile_subscription,
            icon = R.drawable.ic_24abonnement,
            onClick = subscriptionRequested
        )
        RequestButton(
            labelRes = R.string.screen_profile_cookies,
            icon = R.drawable.ic_24cookies,
            onClick = cookiesRequested
        )
        // remember keeps the same action instance across recompositions until the context, the
        // callback or the toast callback changes.
        RequestButton(
            labelRes = R.string.screen_profile_personal_data,
            icon = R.drawable.ic_24donnees,
            onClick = remember(context, personalDataRequested, triggerErrorToast) {
                PersonalDataRequestAction(context, personalDataRequested, triggerErrorToast)
            }
        )
        RequestButton(
            labelRes = R.string.screen_profile_gcu,
            icon = R.drawable.ic_24gcu,
            onClick = remember(context, gcuRequested, triggerErrorToast) {
                GcuRequestAction(context, gcuRequested, triggerErrorToast)
            }
        )
        RequestButton(
            labelRes = R.string.screen_profile_legal,
            icon = R.drawable.ic_24mentionslegales,
            onClick = remember(context, legalRequested, triggerErrorToast) {
                LegalRequestAction(context, legalRequested, triggerErrorToast)
            }
        )
        // Separates the section buttons from the wallet image.
        Spacer(modifier = Modifier.height(32.dp))
        // ContentScale.Fit keeps the whole wallet artwork visible within the padded full width; a
        // tap calls walletRequested.
        Image(
            painter = painterResource(R.drawable.add_to_google_wallet_wallet_button),
            contentDescription = stringResource(R.string.screen_wallet_cta_accessibility_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clickable { walletRequested() },
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * The view model defaults to the Hilt-provided instance, so callers normally pass only the
 * navigation callbacks.
 */
@Composable
fun ProfileContent(
    model: ProfileViewModel = hiltViewModel(),
    loginRequested: () -> Unit,
    personalInfoRequested: () -> Unit,
    subscriptionRequested: () -> Unit,
    personalDataRequested: () -> Unit,
    gcuRequested: () -> Unit,
    legalRequested: () -> Unit
) {
    // collectAsState recomposes this function on every new emission of combinedState.
    val combined by model.combinedState.collectAsState()
    val profileState = combined.profileUiState
    val userInfo = combined.userAccount
    val errorToastUiState = combined.errorToastComponentUiState
    val uriHandler = LocalUriHandler.current
    // The current activity is passed to the cookies request.
    val ctx = LocalActivity.current as Activity
    // The effect restarts only when the flag changes; navigating first and then calling
    // loginNavigationHandled consumes the event so it does not fire again.
    LaunchedEffect(profileState.shouldNavigateToLogin) {
        if (profileState.shouldNavigateToLogin == true) {
            loginRequested()
            model.loginNavigationHandled()
        }
    }
    // Example: an empty or whitespace URL does nothing; a non-blank one is opened once, and
    // walletUrlOpened is then reported to the model.
    LaunchedEffect(profileState.walletUrl) {
        profileState.walletUrl.takeIf { it.isNotBlank() }?.let { walletUrl ->
            uriHandler.openUri(walletUrl)
            model.walletUrlOpened()
        }
    }
    // The outer Box layers the scrollable profile under the onboarding overlay declared after it.
    Box(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Declared before the header inside the same Box, so it is drawn underneath it.
            ProfileContainer()
            // With no user account loaded, the header shows an empty string rather than null.
            val firstName = userInfo?.firstName ?: ""
            // Logout goes straight to the model, while cookies and wallet requests are forwarded
            // as lambdas calling the model.
            ProfileHeader(
                accountHeader = firstName,
                logoutRequest = model::logout,
                content = {
                    ProfileMenu(
                        personalInfoRequested = personalInfoRequested,
                        subscriptionRequested = subscriptionRequested,
                        cookiesRequested = { model.cookiesRequested(ctx) },
                        personalDataRequested = personalDataRequested,
                        gcuRequested = gcuRequested,
                        legalRequested = legalRequested,
                        triggerErrorToast = ProfileErrorHandler(model),
                        walletRequested = { model.walletRequested() },
                        sslPinningEnabled = profileState.isSslPinningEnabled,
                        sslPinningToggleRequested = { model.sslPinningToggleRequested() }
                    )
                }
            )
        }
        // Declared last, so it draws over the scroll area, at the bottom center with 16 dp side
        // and 32 dp bottom padding.
        OnboardingContent(
            Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
            model.loadingTracker,
            errorToastUiState
        )
    }
}
