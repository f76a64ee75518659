/*
 * Reads the current analytics tracker, then renders the titled body inside AppTheme with both
 * flags false.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun TitledContent(titleLabel: String, contentLabel: String) {
    val tracker = LocalAnalyticsTracker.current
    AppTheme(false, false) {
        TitledContentBody(
            titleLabel = titleLabel,
            contentLabel = contentLabel,
            tracker = tracker,
        )
    }
}
