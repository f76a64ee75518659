/*
 * Adjusts a content timeout to the user's accessibility settings and returns Long.MAX_VALUE when
 * the content should never time out. On Android Q and later it asks AccessibilityManager for a
 * recommended time. On older versions it only removes the timeout for content with controls while
 * touch exploration is on.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.view.accessibility.AccessibilityManager

class AccessibilityTimeoutPolicy(
    context: Context
) : TimeoutPolicy {
    private val accessibilityManager: AccessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    override fun recommendedTimeoutMillis(originalTimeoutMillis: Long, hasInteractiveControls: Boolean): Long {
        // A timeout this large cannot be passed to the Int-based system call, so it is returned
        // unchanged.
        if (originalTimeoutMillis >= Int.MAX_VALUE) {
            return originalTimeoutMillis
        }
        // Content with controls also sets FLAG_CONTENT_CONTROLS, so the system may recommend a
        // longer time than for icons and text alone.
        val flags = if (hasInteractiveControls) {
            AccessibilityManager.FLAG_CONTENT_CONTROLS or AccessibilityManager.FLAG_CONTENT_ICONS or AccessibilityManager.FLAG_CONTENT_TEXT
        } else {
            AccessibilityManager.FLAG_CONTENT_ICONS or AccessibilityManager.FLAG_CONTENT_TEXT
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val recommended = accessibilityManager.getRecommendedTimeoutMillis(originalTimeoutMillis.toInt(), flags)
            // Int.MAX_VALUE from the system means the content should not time out.
            if (recommended != Int.MAX_VALUE) recommended.toLong() else Long.MAX_VALUE
        } else if (hasInteractiveControls && accessibilityManager.isTouchExplorationEnabled) {
            Long.MAX_VALUE
        } else {
            originalTimeoutMillis
        }
    }
}
