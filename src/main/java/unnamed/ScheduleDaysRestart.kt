/*
 * Reruns concatServices with a schedule list and flags captured when the callback was made.
 */
package unnamed

import androidx.compose.runtime.Composer
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSchedule

/** Recomposes a service's week of hours ([concatServices]) with the caller's flags. */
class ScheduleDaysRestart(
    private val schedule: List<RestaurantSchedule>?,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The force value passed in is not used; the stored flags go on with their lowest bit set.
        concatServices(schedule, composer, changed or 1)
    }
}
