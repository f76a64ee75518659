// Stand-in for Google Play services' fused location (a device here): the app's
// LocationServices.getFusedLocationProviderClient(...) answers with the location given by the run.
package stubs.google;

import android.content.Context;
import android.location.Location;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A Robolectric shadow of {@link LocationServices} (registered in robolectric.properties). The
 * client's last location is the one set by {@link #setLocation}; without one, the device knows no
 * location. Only getLastLocation is served.
 */
@Implements(LocationServices.class)
public class GoogleLocationStandIn {
  private static Location location;

  public static void setLocation(Double latitude, Double longitude) {
    if (latitude == null || longitude == null) { location = null; return; }
    location = new Location("fused");
    location.setLatitude(latitude);
    location.setLongitude(longitude);
  }

  @Implementation
  public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
        new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            // Completes at once, with null when no location is set, where the real client asks
            // Play services asynchronously.
            case "getLastLocation": return Tasks.forResult(location);
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == args[0];
            case "toString": return "fused location stand-in";
            default: throw new UnsupportedOperationException("fused location stand-in: " + method.getName());
          }
        });
  }
}
