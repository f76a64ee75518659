// Stand-in for Google Places (Google's servers): Places.createClient(...) gives a client whose
// autocomplete and place lookups are answered by the server stand-in's address data.
package stubs.google;

import android.content.Context;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A Robolectric shadow of {@link Places} (registered in robolectric.properties). The client asks
 * {@code GET /places/autocomplete?input=} of the server set by the app's {@code app.server}
 * setting, and fetchPlace answers with the position of a prediction it handed out. Only
 * findAutocompletePredictions and fetchPlace are served.
 */
@Implements(Places.class)
public class GooglePlacesStandIn {
  private static final ExecutorService NETWORK = Executors.newCachedThreadPool();
  private static final Map<String, LatLng> POSITIONS = new ConcurrentHashMap<>();

  @Implementation
  public static PlacesClient createClient(Context context) {
    return (PlacesClient) Proxy.newProxyInstance(PlacesClient.class.getClassLoader(), new Class<?>[]{PlacesClient.class},
        (proxy, method, args) -> {
          switch (method.getName()) {
            // Only the query is read; the location bias, country filters and session token a real
            // Places request honours are ignored here.
            case "findAutocompletePredictions": return autocomplete(((FindAutocompletePredictionsRequest) args[0]).getQuery());
            case "fetchPlace": return fetchPlace(((FetchPlaceRequest) args[0]).getPlaceId());
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == args[0];
            case "toString": return "places stand-in";
            default: throw new UnsupportedOperationException("places stand-in: " + method.getName());
          }
        });
  }

  private static Task<FindAutocompletePredictionsResponse> autocomplete(String input) {
    return Tasks.call(NETWORK, () -> {
      String url = System.getProperty("app.server") + "/places/autocomplete?input=" + URLEncoder.encode(input, StandardCharsets.UTF_8);
      List<AutocompletePrediction> predictions = new ArrayList<>();
      try (InputStreamReader in = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
        for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray()) {
          JsonObject p = e.getAsJsonObject();
          String id = p.get("placeId").getAsString();
          POSITIONS.put(id, new LatLng(p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()));
          predictions.add(AutocompletePrediction.builder(id).setFullText(p.get("text").getAsString())
              .setPrimaryText(p.get("primary").getAsString()).setSecondaryText(p.get("secondary").getAsString()).build());
        }
      }
      return FindAutocompletePredictionsResponse.newInstance(predictions);
    });
  }

  /**
   * Answers with only the id and position, whatever fields the request asks for, and only for ids
   * handed out by an earlier autocomplete in this JVM, where Places resolves any valid place id.
   */
  private static Task<FetchPlaceResponse> fetchPlace(String placeId) {
    LatLng position = POSITIONS.get(placeId);
    if (position == null) return Tasks.forException(new IllegalArgumentException("unknown place " + placeId));
    return Tasks.forResult(FetchPlaceResponse.newInstance(Place.builder().setId(placeId).setLocation(position).build()));
  }
}
