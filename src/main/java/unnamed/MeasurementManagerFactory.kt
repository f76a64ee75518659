/*
 * Wraps the MeasurementManager for the stored context in a MeasurementService. The context passed
 * as the argument is not used.
 */
package unnamed

import android.adservices.measurement.MeasurementManager
import android.content.Context

class MeasurementManagerFactory(val context: Context) : (Context) -> MeasurementService {
    override fun invoke(it: Context): MeasurementService {
        val manager = MeasurementManager.get(this.context)
        return MeasurementService(manager)
    }
}
