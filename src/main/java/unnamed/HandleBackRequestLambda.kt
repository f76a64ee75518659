/*
 * A suspend lambda that responds to a back request in the web view UI state. When isBackRequested
 * is set, it runs onBack and then clears the flag in the view model's mutable state. create builds
 * a fresh copy bound to a new continuation, and invoke runs that copy at once. The body never
 * suspends and always returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.State
import com.lanlevio.myflunch.model.webview.WebViewUiState
import com.lanlevio.myflunch.ui.webview.viewmodel.WebViewViewModel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class HandleBackRequestLambda(
    private val onBack: () -> Unit,
    private val viewModel: WebViewViewModel, private val uiState: State<WebViewUiState>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return HandleBackRequestLambda(onBack, viewModel, uiState, completion as Continuation<Any?>)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as Continuation<*>) as HandleBackRequestLambda)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if ((uiState.value as WebViewUiState).isBackRequested) {
            // onBack runs before the flag is cleared.
            onBack()
            val mutableUiState = viewModel.mutableUiState
            // The compareAndSet loop retries so that an update made at the same time is not
            // overwritten.
            do {
                val value = mutableUiState.value
                val updated = (value as WebViewUiState).copy(isBackRequested = false)
            } while (!mutableUiState.compareAndSet(value, updated))
        }
        return Unit
    }
}
