/*
 * Holds a ResultSource and an Executor, plus mutable JobHandle and listener slots that start null.
 */
package unnamed

import androidx.slidingpanelayout.widget.SlidingPaneLayout
import java.util.concurrent.Executor

class SlidingPaneHolder(val source: ResultSource, val executor: Executor) {
    var pendingState: JobHandle? = null
    var listener: SlidingPaneLayout.a? = null
}
