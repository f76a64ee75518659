/*
 * Wraps a call to node.A(7) as a function value.
 */
package unnamed

import androidx.compose.ui.focus.FocusTargetNode

object FocusTargetLambda : (FocusTargetNode) -> Any? {
    override fun invoke(node: FocusTargetNode): Any? {
        return node.A(7)
    }
}
