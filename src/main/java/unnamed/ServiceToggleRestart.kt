/*
 * Reruns serviceToggle with every argument captured when the callback was built, including the
 * nullable modifier and the click callback.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSchedule

/** Recomposes one expandable service row ([serviceToggle]) with the caller's flags. */
class ServiceToggleRestart(
    private val modifier: Modifier?,
    private val isExpanded: Boolean,
    private val isAvailable: Boolean,
    private val schedule: List<RestaurantSchedule>?,
    private val serviceTitle: Int,
    private val titleRes: Int,
    private val iconRes: Int,
    private val onClick: (Boolean) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The force argument is not read; the stored flags go on with their lowest bit set, so
        // each rerun uses the same inputs.
        serviceToggle(modifier, isExpanded, isAvailable, schedule, serviceTitle, titleRes, iconRes, onClick, composer, changed or 1)
    }
}
