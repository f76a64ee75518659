/*
 * Holds two function objects. One recomposes an onboarding page for its stored item. The other
 * scans text for the earliest of several delimiters and returns the delimiter's start index and
 * length, or null when none occurs.
 */
package unnamed

import androidx.compose.runtime.Composer
import com.lanlevio.myflunch.model.onboarding.OnboardingItem

// Recomposes the onboarding page of [item].
class OnboardingItemRestartLambda(
    private val item: OnboardingItem,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The incoming changed value is not forwarded; a fixed value is passed instead.
        OnboardingPage.itemContent(item, composer, RecomposeFlags.updateChanged(1))
    }
}

// Finds the first delimiter occurring at or after the offset and returns its index and length.
class DelimitedRangeFinder(
    private val delimiters: List<String>,
) : (CharSequence, Int) -> Pair<Int, Int>? {
    override fun invoke(
        input: CharSequence,
        offset: Int,
    ): Pair<Int, Int>? {
        val index =
            if (delimiters.size == 1) {
                // With a single delimiter the search uses indexOf directly, case-sensitively.
                val delimiter = delimiters.first()
                val index = input.indexOf(delimiter, offset, ignoreCase = false)
                if (index < 0) null else index to delimiter
            } else {
                val startIndex = offset.coerceAtLeast(0)
                // Scans each position from the offset, clamped to 0, up to input.length inclusive.
                // At each position the delimiters are tried in list order, so on a tie the earlier
                // entry wins. Example: with ["ab", "a"], input "xab" and offset 0, the scan
                // matches "ab" at position 1 and the result is (1, 2).
                val firstMatch = (startIndex..input.length)
                    .firstNotNullOfOrNull { index ->
                        delimiters.firstOrNull { it.regionMatches(0, input, index, it.length, false) }?.let { index to it }
                    }
                firstMatch
            }
        // The matched delimiter string is reduced to its length.
        return index?.let { it.first to it.second.length }
    }
}
