/*
 * Turns a delta callback into a scroll behavior. fling runs a caller block under a priority mutex,
 * with a drag scope whose dragBy passes each delta to onDelta and records the sign of the consumed
 * amount. isScrollInProgress is true only while a fling block runs. dispatchScroll calls onDelta
 * directly, outside the mutex, and leaves the flags untouched.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.coroutineScope

/**
 * [ScrollBehavior] 的默认实现
 *
 * @param onDelta 当拖拽发生时调用的回调函数，返回应用于状态的实际增量值
 */
internal class DefaultDraggableState(private val onDelta: (Float) -> Float) :
    ScrollBehavior {
    // 指示是否有拖拽正在进行
    private val isDragInProgressState = mutableStateOf(false)
    override val isScrollInProgress
        get() = isDragInProgressState.value
        
    // 内部互斥锁，确保拖拽操作的原子性
    private val mutatorMutex = MutatorMutex()

    // 指示最后一次拖拽是否为正方向移动
    val isPositive = mutableStateOf(false)
    
    // 指示最后一次拖拽是否为负方向移动
    val isNegative = mutableStateOf(false)
    
    // 拖拽作用域实现，将拖拽增量转发给用户的 onDelta 回调
    val dragScope: DragScope =
        object : DragScope {
            override fun dragBy(delta: Float): Float {
                // A NaN delta is dropped without calling onDelta, so both direction flags keep
                // their previous values.
                if (delta.isNaN()) return 0f
                val dragAmount = onDelta(delta)
                // The flags follow the amount onDelta consumed, not the requested delta, so a
                // result of 0 clears both flags.
                isPositive.value = dragAmount > 0
                isNegative.value = dragAmount < 0
                return dragAmount
            }
        }

    override suspend fun fling(
        priority: MutatePriority,
        block: suspend DragScope.() -> Unit
    ) {
        coroutineScope {
            mutatorMutex.mutate(priority) {
                isDragInProgressState.value = true
                try {
                    dragScope.block()
                } finally {
                    isDragInProgressState.value = false
                }
            }
        }
    }

    override fun dispatchScroll(delta: Float): Float {
        return onDelta(delta)
    }
}
