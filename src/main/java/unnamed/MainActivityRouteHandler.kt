package unnamed

import com.lanlevio.myflunch.ui.main.view.MainActivity

class MainActivityRouteHandler(
    val activity: MainActivity,
    val route: String,
    val onResult: RouteResultHandler,
) : Function1<LoginEvent, Unit> {
    override fun invoke(event: LoginEvent) {
        try {
            // The login and load routes never start the login flow; every other route launches it
            // on the main dispatcher.
            if (route != "login?hasNewVersionAvailable={hasNewVersionAvailable}&email={email}&toast={toast}" &&
                route != "load"
            ) {
                // reading the field makes sure the provider is initialized before launching
                val dispatcher = DispatcherProvider.dispatcher
                CoroutineLauncher.launch(
                    ScopeFactory.create(MainDispatcherHolder.dispatcher),
                    null,
                    null,
                    MainActivity.NavigationHandler.LoginFlow(activity, onResult, null),
                    3,
                )
            }
        } catch (e: Exception) {
            // Any exception is caught here, so the event ends without a launch.
            e.toString()
        }
    }
}
