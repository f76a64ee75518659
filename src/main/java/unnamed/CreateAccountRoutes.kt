/*
 * Two navigation destinations of account creation. The first binds CreateAccountScreen's callbacks
 * to the navigator and a Hilt view model. The second has no UI of its own and only forwards to the
 * login toast handler.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import com.lanlevio.myflunch.ui.createaccount.CreateAccountScreen

/**
 * Route `createaccount?email=`: the four steps; a created account goes to login with its toast,
 * the e-mail-already-used dialog to login or to the forgotten password.
 */
@Composable
fun CreateAccountContent(backstack: AppNavigator) {
    CreateAccountScreen(
        onBackLoginRequested = LoginToastHandler(backstack),
        onBackRequested = backstack::goBack,
        onPasswordForgottenFromExistingDialogRequested = { email -> backstack.navigate("forgottenpassword?email=$email") },
        model = hiltViewModel(),
    )
}

/**
 * Route `accountvalidation?email=`: the account of that e-mail was created, so login opens with
 * the e-mail and the creation toast.
 */
@Composable
fun AccountValidationContent(backstack: AppNavigator) {
    // The e-mail comes from the back stack entry's arguments. It becomes an empty string when the
    // owner is not an entry or the argument is absent.
    val email = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments?.getString("email").orEmpty()
    // Keyed on the e-mail, the effect runs once per value rather than on every recomposition; the
    // true argument asks for the creation toast.
    LaunchedEffect(email) { LoginToastHandler(backstack)(email, true) }
}
