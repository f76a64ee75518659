/*
 * Yields the view itself first and then, for a view group only, every view that the tree sequence
 * produces from its children.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.SequenceScope

class ViewChildrenSequence(val view: View) {
    public suspend fun SequenceScope<View>.invoke() {
        yield(view)
        if (view is ViewGroup) {
            val list = ViewTreeSequence(ViewGroupChildren(view))
            yieldAll(list)
        }
    }
}
