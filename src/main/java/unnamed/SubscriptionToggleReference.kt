/*
 * Adapts a bound function reference into a Boolean callback that forwards each value to the
 * subscription view model's setSmsTraiteur.
 */
package unnamed

import com.lanlevio.myflunch.ui.profile.subscription.viewmodel.SubscriptionViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class SubscriptionToggleReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Any non-Boolean argument, null included, makes this cast throw.
        val booleanValue = value as Boolean
        (receiver as SubscriptionViewModel).setSmsTraiteur(booleanValue)
        return Unit
    }
}
