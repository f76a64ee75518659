package unnamed

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.lanlevio.brookies.Brookies
import com.lanlevio.myflunch.model.account.entites.UserAccount
import com.lanlevio.myflunch.model.loading.LoadUiState
import com.lanlevio.myflunch.ui.loading.viewmodel.LoadingViewModel
import com.lanlevio.myflunch.ui.main.view.MainActivity

/**
 * Coroutine that runs the app's startup navigation logic.
 *
 * Its [run] function performs the following steps in a coroutine:
 * 1. Applies the consent choices from [Brookies] and shows its banner when needed.
 * 2. If the user has not yet completed onboarding, a network connection is available, and the
 *    restaurant list is not empty, calls [onConnectedCallback] with the current login status.
 * 3. If the user is logged in, does not have a flagged weak password and no new app version is
 *    available, calls [onSelectionCallback] with the deeplinked restaurant ID, or falls back
 *    to [onFallback] if no deeplinked restaurant ID is available.
 * 4. Otherwise, calls [onVersionCheckCallback] with whether a new app version is available.
 *
 * @param activity The [Activity] used to initialise [Brookies] and read the connectivity service.
 * @param consentController Used to apply consent decisions from Brookies.
 * @param viewModel The [LoadingViewModel] providing onboarding state and login status.
 * @param onConnectedCallback Called with the login status when onboarding is incomplete and a
 *   network connection is available.
 * @param onVersionCheckCallback Called with whether a new app version is available when no
 *   other step applies.
 * @param uiStateFlow The [MutableState] holding the [LoadUiState], used to read
 *   [LoadUiState.newVersionAvailable].
 * @param onSelectionCallback Called with the restaurant ID when a restaurant is selected.
 * @param onFallback Called when no restaurant ID is available after a successful login.
 */
class LoadingStartupCoroutine(
    private val activity: Activity,
    private val consentController: ConsentController,
    private val viewModel: LoadingViewModel,
    private val onConnectedCallback: (Boolean) -> Unit,
    private val onVersionCheckCallback: (Boolean) -> Unit,
    private val uiStateFlow: State<*>,
    private val onSelectionCallback: (String) -> Unit,
    private val onFallback: () -> Unit
) {
    /**
     * Executes the startup navigation logic.
     */
    suspend fun run() {
        // Apply the consent choices stored by Brookies
        Brookies.getInstance(activity).initialize("brookies.json")
        Brookies.getInstance(activity).setListener(ConsentChangeListener(consentController))
        // The listener is registered before the categories are read, so choices made later in the
        // banner also reach consentController.
        val categories = Brookies.getInstance(activity).getCategories().orEmpty()
        // An empty category list turns both consents off explicitly instead of leaving earlier
        // values in place.
        if (categories.isEmpty()) {
            // Default all consent to false when no categories are available
            consentController.setAnalyticsConsent(false)
            consentController.setAdConsent(false)
        } else {
            // Keys other than the two below are ignored, and a consent whose key is absent keeps
            // its previous value.
            categories.forEach { category ->
                when (category.key()) {
                    // Apply analytics consent decision from Brookies
                    "gdpr_tracking" -> consentController.setAnalyticsConsent(category.isEnabled)
                    // Apply advertising consent decision from Brookies
                    "gdpr_advertising" -> consentController.setAdConsent(category.isEnabled)
                }
            }
        }
        // The banner check runs after the stored choices are applied, whether or not it is shown.
        if (Brookies.getInstance(activity).shouldDisplay()) {
            // Present the consent banner when Brookies asks for it
            Brookies.getInstance(activity).display(false)
        }

        // This stays false unless onboarding is unseen, a Wi-Fi, cellular or USB network is
        // active, and the restaurant list is non-empty.
        var navigate = false
        // Check that onboarding has not yet been completed
        val seenOnboarding =
            viewModel.onboardingManager.preferences.getBoolean("PREFS_SEEN_ONBOARDING", false)
        if (!seenOnboarding) {
            // Obtain the connectivity manager to check for an active network
            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                // An active network that reports none of these three transports counts as offline.
                // A null capabilities result counts as offline too.
                if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB))
                ) {
                    // A network connection exists; check that the restaurant list is non-empty
                    navigate = (viewModel.onboardingManager.onboardingItems ?: emptyList()).isNotEmpty()
                }
            }
        }
        // On this path the weak-password and version checks are skipped entirely.
        if (navigate) {
            // Onboarding incomplete and network available; delegate to the connected callback
            onConnectedCallback(viewModel.isLoggedIn())
            // Returning here ensures exactly one startup callback fires per run.
            return
        }

        // Determine whether the user is currently logged in
        val isLoggedIn = viewModel.isLoggedIn()
        // A logged-out user goes straight to onVersionCheckCallback. uiStateFlow.value must be a
        // LoadUiState, or the cast below throws ClassCastException.
        if (isLoggedIn) {
            val accountManager = viewModel.accountManager
            // A null account or a null email counts as not weak, because the per-email preference
            // key cannot be built.
            val account: UserAccount? = accountManager.getAccountState().value
            val email = account?.email()
            // Check if the user has a weak password that must be resolved
            val isWeakPassword = email != null &&
                viewModel.onboardingManager.preferences.getBoolean("PREFS_WEAK_PASSWORD_$email", false)
            // Check whether a new app version needs to be installed
            if (!isWeakPassword && !(uiStateFlow.value as LoadUiState).newVersionAvailable) {
                // Attempt to retrieve a restaurant ID from any pending deeplink
                val restaurantId =
                    (activity as? MainActivity)?.deeplinkNavigationManager?.consumePendingRoute()
                // The deeplink is read only when activity is a MainActivity. Any other activity
                // always ends in onFallback.
                if (restaurantId != null) {
                    // A deeplinked restaurant is available; proceed to that restaurant
                    onSelectionCallback(restaurantId)
                } else {
                    // No pending restaurant; fall back to the default destination
                    onFallback()
                }
                // Returning here means onVersionCheckCallback is never called after a selection or
                // a fallback.
                return
            }
        }
        // Delegate to the version check callback for any remaining startup logic
        onVersionCheckCallback((uiStateFlow.value as LoadUiState).newVersionAvailable)
    }
}
