package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember

/**
 * Animates a Float value from 0 to [targetValue] within [transition]
 */
@Composable
fun animateFloat(
    transition: AnimatedStateHolder,
    targetValue: Float,
    animationSpec: RepeatAnimationSpec<Float>,
    label: String = "FloatAnimation"
): AnimatedStateHolder.AnimatedValue<Float, *> {
    // The animation always starts at 0f; only the target comes from the caller.
    return animateValue(
        transition,
        0f, // initialValue
        targetValue,
        VectorConverters.forFloat,
        animationSpec,
        label
    )
}

/**
 * Creates an animated value within [transition] and keeps it up to date
 */
@Composable
fun <T, V> animateValue(
    transition: AnimatedStateHolder,
    initialValue: T,
    targetValue: T,
    typeConverter: ValueConverter<T, V>,
    animationSpec: RepeatAnimationSpec<T>,
    label: String
): AnimatedStateHolder.AnimatedValue<T, V> {
    // Remember the animated value holder
    val animatedValue = remember {
        // This is created once and kept across recompositions. Later parameter changes go through
        // TargetUpdater instead of recreating it.
        unnamed.AnimatedValue(
            initialValue = initialValue,
            targetValue = targetValue,
            typeConverter = typeConverter,
            initialAnimationSpec = animationSpec
        )
    }
    
    // Update when parameters change
    val updateTarget = remember(initialValue, targetValue, animationSpec) {
        // The updater is rebuilt only when the initial value, target or spec changes.
        TargetUpdater(
            initialValue = initialValue,
            value = animatedValue,
            targetValue = targetValue,
            animationSpec = animationSpec
        )
    }
    // SideEffect applies the update after every successful composition, not during it.
    SideEffect { updateTarget() }
    
    // Cleanup on disposal
    val cleanup = remember(transition) {
        // This is keyed on transition, so a new transition gets a fresh attacher.
        AnimationAttacher(transition, animatedValue, 0)
    }
    DisposableEffect(animatedValue) { cleanup(this) }
    
    return animatedValue
}

/**
 * Creates, remembers and runs an [AnimatedStateHolder]
 */
@Composable
fun rememberInfiniteTransition(
    label: String = "InfiniteTransition"
): AnimatedStateHolder {
    val transition = remember { AnimatedStateHolder(label) }
    // animate() runs on every recomposition, while the holder is created only once.
    transition.animate()
    return transition
}
