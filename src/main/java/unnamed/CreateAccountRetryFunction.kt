package unnamed

import com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel

/**
 * Clears the view model's [CreateAccountViewModel.placeSearchManager] value and launches a
 * [CreateAccountCheckAction] in the view model's coroutine scope.
 */
class CreateAccountRetryFunction(
    private val receiver: CreateAccountViewModel
) : Function0<Unit> {
    /**
     * Resets the search value to an empty string first, then relaunches the check action in the
     * view model's coroutine scope.
     */
    override fun invoke() {
        receiver.placeSearchManager.update("")
        CoroutineBuilders.launchWithDefaults(
            ViewModelScopes.getCoroutineScope(receiver),
            null,
            null,
            CreateAccountCheckAction(receiver, null),
            3
        )
    }
}
