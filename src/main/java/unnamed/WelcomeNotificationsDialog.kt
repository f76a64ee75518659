package unnamed

import com.lanlevio.myflunch.ui.welcome.viewmodel.WelcomeViewModel

/** Tells whether the notifications dialog has already been shown on the welcome screen. */
fun WelcomeViewModel.hasSeenNotificationsDialogProvider(): () -> Boolean = {
    cacheManager.getBoolean("PREFS_SEEN_NOTIFICATIONS_DIALOG", false)
}
