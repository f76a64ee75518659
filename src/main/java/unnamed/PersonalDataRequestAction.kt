/*
 * A callable action that checks connectivity through Utils.hasInternet on every call, so the
 * network state is read when the row is tapped rather than when the action is built.
 */
package unnamed

import android.content.Context
import com.lanlevio.brookies.util.Utils
import dev.Flunch1.R

/**
 * The profile's "personal data" row: opens its web page when online; offline, shows the no-internet
 * error toast instead.
 */
class PersonalDataRequestAction(
    private val context: Context,
    private val request: () -> Unit,
    private val triggerErrorToast: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (Utils.hasInternet(context)) request() else triggerErrorToast(context.getString(R.string.screen_home_no_internet_label))
    }
}
