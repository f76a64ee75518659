/*
 * Forwards a boolean to the subscription view model's newsletter setting. Invoking it with a null
 * view model throws.
 */
package unnamed

import com.lanlevio.myflunch.ui.profile.subscription.viewmodel.SubscriptionViewModel

class SubscriptionToggleFunction(private val subscriptionViewModel: SubscriptionViewModel?) :
    Function1<Boolean, Unit> {
    override fun invoke(`p0`: Boolean) {
        subscriptionViewModel!!.setNewsletter(`p0`)
    }
}
