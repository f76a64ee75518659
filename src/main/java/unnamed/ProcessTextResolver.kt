/*
 * Does one of two jobs chosen by mode. Mode 0 sets a navigation argument's type to string and
 * returns Unit. Any other mode lists the activities that handle PROCESS_TEXT for plain text,
 * keeping those in this package and, from other packages, only exported ones whose permission, if
 * any, is granted.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class ProcessTextResolver(val mode: Int) : Function1<Any?, Any?> {

    override fun invoke(argument: Any?): Any? {
        when (mode) {
            0 -> {
                val builder = argument as NavArgumentBuilder
                val type = NavType.StringType
                builder.type = type
                return Unit
            }
            else -> {
                val context = argument as Context
                val activities = context.getPackageManager().queryIntentActivities(Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0)
                // The list is sized to the query result, since filtering can only keep the same
                // number or fewer.
                val handlers = ArrayList<ResolveInfo>(activities.size)
                for (info in activities) {
                    // Activities in this app's own package are kept without the exported and
                    // permission checks.
                    if (context.getPackageName() != info.activityInfo.packageName) {
                        val activityInfo = info.activityInfo
                        if (!activityInfo.exported) {
                            continue
                        }
                        val permission = activityInfo.permission
                        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission
                        // is held; any other result skips the activity.
                        if (permission != null && context.checkSelfPermission(permission) != 0) {
                            continue
                        }
                    }
                    handlers.add(info)
                }
                // The result is typed Any?, so callers must cast it back to a list of ResolveInfo.
                return handlers
            }
        }
    }
}
