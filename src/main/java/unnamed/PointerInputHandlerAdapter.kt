/*
 * Wraps a suspend PointerInputScope lambda as a PointerInputEventHandler that runs the lambda when
 * invoked. Equality and hash are based on that lambda.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.FunctionAdapter

class PointerInputHandlerAdapter(
    private val block: suspend PointerInputScope.() -> Unit
) : PointerInputEventHandler, FunctionAdapter {
    override suspend fun PointerInputScope.invoke() {
        block(this)
    }

    override fun getFunctionDelegate(): Function<*> = block

    /**
     * Handlers compare equal when the other's function delegate equals this lambda. Two wrappers
     * of the same lambda therefore count as the same handler.
     */
    override fun equals(other: Any?): Boolean =
        if (other is PointerInputEventHandler && other is FunctionAdapter) {
            this.block == other.functionDelegate
        } else {
            false
        }

    override fun hashCode(): Int = this.block.hashCode()
}
