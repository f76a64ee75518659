package unnamed

import kotlin.jvm.internal.Ref

/**
 * Builds the scope for one frame, runs that frame through [eU1.f] and stores the scope in [resultRef].
 */
class AnimationStepLambda(
    private val resultRef: Ref.ObjectRef<ca<Any, Any>>,
    private val initial: Any,
    private val source: R9,
    private val spec: xa,
    private val dragCallback: qa,
    private val threshold: Float,
    private val onStep: (ca<Any, Any>) -> Unit
) : (Long) -> Unit {
    override fun invoke(frameTime: Long) {
        val converter: m52 = source.c()
        val target = source.g()
        val onCancel = cU1(dragCallback)
        // frameTime fills two of the scope's constructor arguments.
        val scope = ca<Any, Any>(initial, converter, spec, frameTime, target, frameTime, onCancel)
        eU1.f(scope, frameTime, threshold, source, dragCallback, onStep)
        // The scope is stored after eU1.f returns, so during that call resultRef still holds its
        // earlier value.
        resultRef.element = scope
    }
}
