/*
 * A coroutine body with one step and no suspension. It reads the observed loading state once. If a
 * maintenance screen is requested, it calls onDone and then clears the flag in the view model's
 * state flow, so a later launch that sees the cleared state does nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.State
import com.lanlevio.myflunch.model.loading.LoadUiState
import com.lanlevio.myflunch.ui.loading.viewmodel.LoadingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class MaintenanceScreenSuspend(
    val onDone: () -> Unit,
    val viewModel: LoadingViewModel,
    val uiState: State<LoadUiState>,
    completion: Continuation<Any?>?,
) : SuspendLambda(
    2,
    completion
),
    Function2<CoroutineScope, Continuation<Unit>, Any?>
{
    /**
     * Builds a fresh instance around the same captured values, so each launch runs with its own
     * continuation.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return MaintenanceScreenSuspend(
            onDone,
            viewModel,
            uiState,
            completion as Continuation<Any?>
        )
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as MaintenanceScreenSuspend).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed result is rethrown here before any state is read.
        result.getOrThrow()
        val snapshot = uiState.value
        if(snapshot.isMaintenanceScreenRequested) {
            onDone()
            // This runs after onDone. The update applies the copy atomically, so fields changed by
            // other writers at the same moment are kept.
            viewModel.uiState.update { state ->
                state.copy(isMaintenanceScreenRequested = false)
            }
        }
        return Unit
    }
}
