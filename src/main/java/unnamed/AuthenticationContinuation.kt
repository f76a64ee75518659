/*
 * Resumes the view model's fetchFidelity call: each resume stores the incoming result and restarts
 * fetchFidelity with this object as its continuation, returning its value or the suspension
 * marker.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.ui.authentication.AuthenticationViewModel
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AuthenticationContinuation(
    val viewModel: AuthenticationViewModel,
    consumer: ContinuationImpl
) : ContinuationImpl(consumer) {
    var error: ApiResponseError? = null
    var result: Result<Any?> = Result.success(null)

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing in Int.MIN_VALUE sets only the sign bit, so the low bits of label keep their
        // value.
        label = label or Int.MIN_VALUE // Flag de continuation
        return viewModel::fetchFidelity.startCoroutineUninterceptedOrReturn(this)
    }
}
