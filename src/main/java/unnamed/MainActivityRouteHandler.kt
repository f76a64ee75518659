/*
 * Reacts to a login event by launching the login navigation flow on the main dispatcher, unless
 * the current route is the login route or load.
 */
package unnamed

import androidx.navigation.NavHostController
import com.lanlevio.myflunch.ui.main.view.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivityRouteHandler(
    val activity: MainActivity,
    val route: String,
    val onResult: NavHostController,
) : Function1<LoginEvent, Unit> {
    override fun invoke(event: LoginEvent) {
        try {
            if (route != "login?hasNewVersionAvailable={hasNewVersionAvailable}&email={email}&toast={toast}" &&
                route != "load"
            ) {
                CoroutineScope(Dispatchers.Main).launch(
                    block = MainActivity.NavigationHandler.LoginFlow(activity, onResult, null),
                )
            }
        } catch (e: Exception) {
            // Exceptions from starting the launch are caught here and not rethrown.
            e.toString()
        }
    }
}
