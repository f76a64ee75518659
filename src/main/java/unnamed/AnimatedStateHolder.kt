/*
 * Keeps a list of animated values and, while enabled or pending, runs a coroutine loop from
 * Compose that repeats until cancelled. Each pass calls ew0.a with a step object built from the
 * shared time holder, this holder, a scale ref and the scope. When the scale is zero after a pass,
 * the loop waits for it to turn positive before the next pass.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

 class AnimatedStateHolder(name: String) {
     /**
      * Starts with room for 16 entries.
      */
     val states: gX0<AnimatedValue<*, *>> = gX0(arrayOfNulls<AnimatedValue<*, *>>(16))
     val isPending = Hl2.f(false)
     var lastFrameTime: Long = Long.MIN_VALUE
     val isEnabled = Hl2.f(true)
    private suspend fun CoroutineScope.animationLoop(
        lastPresentTime: bX0<HO1<Long>?>,
    ) {
        val isAnimating = Ref.FloatRef()
        // Starting at 1 means the first pass never waits.
        isAnimating.element = 1.0f
        while (true) {
            ew0.a(iw0(lastPresentTime, this@AnimatedStateHolder, isAnimating, this))
            // With a zero scale, wait until the scale becomes positive again
            if (isAnimating.element == 0f) {
                Mh0.g(Hl2.h(jw0(this, 0))) { it > 0f }
            }
        }
    }

   @Composable
   fun animate() {
       // remember keeps one time holder across recompositions, so a restarted loop sees the same
       // holder.
       val lastPresentTime = remember { Hl2.f<HO1<Long>?>(null) }
       // When both flags are false, the effect leaves composition and its coroutine, loop
       // included, is cancelled.
       if (isEnabled.value || isPending.value) {
           LaunchedEffect(this@AnimatedStateHolder) {
               animationLoop(lastPresentTime)
           }
       }
   }
    inner class AnimatedValue<T, V : xa>(
        startValue: T,
        targetValue: T,
        spec: n52<T, V>,
        animation: fw0<T>
    ) : HO1<T> {

        var animation: oa<T> = animation
        override val value: T
            get() = _value.value
        val _value = Hl2.f(startValue)
        var startTime: Long = 0L
        var isRunning: Boolean = false
        var animatable: JV1<T, V>
        var startValue: T
        var targetValue: T
        val spec: n52<T,V>
        var isFinished: Boolean = false
        init {
            this.startValue = startValue
            this.targetValue = targetValue
            this.spec = spec
            animatable = JV1(animation, spec, startValue, targetValue, null)
        }
    }
}
