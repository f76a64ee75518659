package unnamed

import com.lanlevio.myflunch.ui.welcome.viewmodel.WelcomeViewModel

class WelcomeNameUpdater(@JvmField val viewModel: WelcomeViewModel) : (String) -> Unit {
    /**
     * Each call overwrites the account manager's name with the given text.
     */
    override fun invoke(it: String) {
        viewModel.accountManager.name = it
    }
}
