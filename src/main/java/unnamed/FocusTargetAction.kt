/*
 * Casts its argument to FocusTargetNode and returns that node's A(7) result; any other argument,
 * null included, makes the cast throw.
 */
package unnamed

import androidx.compose.ui.focus.FocusTargetNode

class FocusTargetAction : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return (p1 as FocusTargetNode).A(7)
    }
}
