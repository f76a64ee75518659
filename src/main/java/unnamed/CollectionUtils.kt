/*
 * Picks a reward's plan from its list; an empty list gives null, and so does a null first element.
 */
package unnamed

import com.lanlevio.myflunch.model.fidelity.rewards.RewardPricePlan

object CollectionUtils {
    // The first plan is the one that sets a reward's price.
    fun selectPlan(plans: List<RewardPricePlan?>): RewardPricePlan? = plans.firstOrNull()
}
