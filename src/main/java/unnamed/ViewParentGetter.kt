/*
 * A function-reference object for ViewParent.getParent, with one shared instance in the companion,
 * that maps a ViewParent to its own parent.
 */
package unnamed

import android.view.ViewParent
import kotlin.jvm.internal.FunctionReferenceImpl

class ViewParentGetter(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(
    arity,
    owner,
    name,
    signature,
    flags
),
    (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        // Any argument that is not a ViewParent throws ClassCastException, and the result is null
        // at the top of the hierarchy.
        return (p1 as ViewParent).parent
    }

    companion object {
        @JvmField
        val parentGetter: ViewParentGetter = ViewParentGetter(
            1,
            ViewParent::class.java,
            "getParent",
            "getParent()Landroid/view/ViewParent;",
            0
        )
    }
}
