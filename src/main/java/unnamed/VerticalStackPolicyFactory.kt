package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

/** The instance used for the default arrangement and alignment. */
@Suppress("MemberVisibilityCanBePrivate")
val DefaultVerticalStackPolicy = VerticalStackPolicy(
    Arrangement.Top,
    Alignment.Start
)

/** Returns the default policy, or a remembered one for any other arrangement or alignment. */
@PublishedApi
@Suppress("NOTHING_TO_INLINE")
@Composable
internal inline fun rememberVerticalStackPolicy(
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal
): VerticalStackPolicy {
    // The default pair reuses the shared instance. Any other pair is remembered, keyed on both
    // values, so a new policy is built only when one of them changes.
    return if (verticalArrangement != Arrangement.Top ||
        horizontalAlignment != Alignment.Start
    ) {
        remember(verticalArrangement, horizontalAlignment) {
            VerticalStackPolicy(
                verticalArrangement,
                horizontalAlignment
            )
        }
    } else {
        DefaultVerticalStackPolicy
    }
}
