package unnamed

import com.lanlevio.myflunch.ui.welcome.viewmodel.WelcomeViewModel

class WelcomeNameUpdater(@JvmField val viewModel: WelcomeViewModel) : (String) -> Unit {
    /**
     * Each call overwrites the account manager's cached FCM token with the given text.
     */
    override fun invoke(it: String) {
        viewModel.accountManager.cachedCardNumber = it
    }
}
