/*
 * Predicate that matches a view exactly when its id equals viewId.
 */
package unnamed

import android.view.View

class ViewIdMatcher(val viewId: Int) : (View) -> Boolean {
    override fun invoke(v: View): Boolean = v.id == viewId
}
