/*
 * Checks focus-forward order. It looks for a view whose id matches the given view's
 * nextFocusForwardId, starting at that view and widening to each parent, then tests whether the
 * first match is target by identity.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

// Tells whether the view's next-forward focus target, searched outward up to root, is target
class FocusForwardPredicate(val target: View, val root: ViewGroup) : (View) -> Boolean {

    override fun invoke(view: View): Boolean {
        var currentView: View = view
        val filter = ViewIdMatcher(currentView.nextFocusForwardId)
        var found: View? = null
        var forward: View? = null
        while (true) {
            val candidate = ViewTraversal.findViewByPredicate(currentView, filter, forward)
            // With no match below root, climb one level and pass the child just searched as the
            // third argument; the search ends at root or at a non-View parent.
            if (candidate == null && currentView !== root) {
                val parent = currentView.parent
                if (parent is View) {
                    forward = currentView
                    currentView = parent
                    continue
                }
            } else {
                found = candidate
            }
            return found === target
        }
    }
}
