/*
 * Each call records a visited_page event labelled home_page on the Batch profile.
 */
package unnamed

import com.batch.android.Batch
import com.batch.android.BatchEventAttributes

class TrackHomePageVisitLambda {
    operator fun invoke() {
        val attributes = BatchEventAttributes()
        attributes.put(BatchEventAttributes.LABEL_KEY, "home_page")
        Batch.Profile.trackEvent("visited_page", attributes)
    }
}
