// Stand-in for the app instance id that Firebase Analytics gets from Google Play services'
// measurement service (a device here, which never answers): FirebaseAnalytics.getAppInstanceId
// answers one id for the run.
package stubs.google;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.UUID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A Robolectric shadow of {@link FirebaseAnalytics} (registered in robolectric.properties); only
 * getAppInstanceId is served, everything else runs the library's own code.
 */
@Implements(FirebaseAnalytics.class)
public class FirebaseAnalyticsStandIn {
  public static final String APP_INSTANCE_ID = UUID.randomUUID().toString().replace("-", "");

  @Implementation
  public Task<String> getAppInstanceId() {
    // Already complete, unlike Firebase, whose task waits on the measurement service.
    return Tasks.forResult(APP_INSTANCE_ID);
  }
}
