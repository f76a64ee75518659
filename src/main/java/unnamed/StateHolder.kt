/*
 * Keeps a Result2 in a MutableStateFlow and lets an update replace the current state only when the
 * rules in updateState allow it.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class StateHolder<T> {

    val stateFlow = MutableStateFlow<Result2<T>>(IdleState)

    fun getState(): Result2<T> = stateFlow.value

    /**
     * Idle and failure states accept any new state. A progress state is replaced only by one with
     * a strictly higher sequence: 3 then 4 is taken, 3 then 3 is dropped. An ExceptionChannel is
     * never replaced. The update call retries its compare-and-set, so concurrent callers don't
     * lose writes.
     */
    fun updateState(newState: Result2<T>) {
        stateFlow.update { prevState ->
            when (prevState) {
                is FailureResult, IdleState -> {
                    newState
                }
                is ProgressResult -> {
                    if (newState.sequence > prevState.sequence) {
                        newState
                    } else {
                        prevState
                    }
                }
                is ExceptionChannel -> prevState
            }
        }
    }


}
