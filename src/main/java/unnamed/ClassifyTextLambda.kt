/*
 * Suspend lambda that takes a TextClassifier and classifies the captured text through
 * owner.classify, using the captured timeout. create copies the captured values into a fresh
 * instance bound to the receiver, and invoke builds that instance and starts it. label tracks the
 * single suspension point.
 */
package unnamed

import android.view.textclassifier.TextClassifier
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class ClassifyTextLambda(
    val owner: TextClassifierOwner,
    val text: String,
    val timeoutMs: Long,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    var classifier: Any? = null
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = ClassifyTextLambda(owner, text, timeoutMs, completion)
        lambda.classifier = value
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as TextClassifier, p2 as Continuation<*>) as ClassifyTextLambda)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        // Label 1 means classify has suspended and is now resuming. getOrThrow rethrows its
        // failure; otherwise the lambda finishes with Unit. Any other label is an invalid resume.
        if (this.label != 0) {
            when (this.label) {
                1 -> {
                    result.getOrThrow()
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        } else {
            result.getOrThrow()
            val receiver = classifier as TextClassifier
            // label is set before the call, so a later resume lands in case 1 and does not
            // classify again.
            this.label = 1
            val outcome = owner.classify(text, timeoutMs, receiver, this)
            if (outcome == suspended) {
                return suspended
            }
        }
        return Unit
    }
}
