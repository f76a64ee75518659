/*
 * Sorts in ascending order, so equal orders compare as 0 and a stable sort keeps their API order.
 */
package unnamed

import com.lanlevio.myflunch.model.onboarding.OnboardingItem

/**
 * Orders onboarding pages by their `order` field, pages without one (-1) first.
 */
class OnboardingItemOrder : Comparator<OnboardingItem> {
    override fun compare(a: OnboardingItem, b: OnboardingItem): Int = a.order().compareTo(b.order())
}
