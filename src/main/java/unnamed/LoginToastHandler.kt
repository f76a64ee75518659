package unnamed

import dev.Flunch1.R

/**
 * Gestionnaire appelé avec un e-mail et un indicateur : transmet l'e-mail à [presenter],
 * avec le message de création de compte lorsque l'indicateur est vrai, -1 sinon.
 */
class LoginToastHandler(
    val presenter: AppNavigator
) : (String, Boolean) -> Unit {

    override operator fun invoke(email: String, showToast: Boolean) {
        // The resource is never null here; when the flag is false, -1 is passed instead of a
        // string.
        val toastRes: Int? = when (showToast) {
            true -> R.string.screen_create_account_login_toast_label
            else -> -1
        }
        presenter.navigateToLogin(email = email, toast = toastRes)
    }
}
