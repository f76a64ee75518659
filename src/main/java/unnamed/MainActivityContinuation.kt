/*
 * Holds the suspension state for MainActivity.routeDeepLink. On resume it saves the result, sets
 * the sign bit of label and calls routeDeepLink again with itself, so the routing continues from
 * the saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.lanlevio.myflunch.ui.main.view.MainActivity
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class MainActivityContinuation(val activity: MainActivity, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    var result: Any? = null

    var label: Int = 0

    var ref: Ref.ObjectRef<*>? = null

    var route: String? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return activity.routeDeepLink(null, this)
    }
}
