/*
 * Holds the state of a suspended call to view.d. invokeSuspend stores the result, sets the sign
 * bit of label and calls d again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.platform.AndroidComposeView
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation that resumes the suspending call [AndroidComposeView.d] of [view]. */
internal class ComposeViewContinuation(
    val view: AndroidComposeView,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return view.d(null, this)
    }
}
