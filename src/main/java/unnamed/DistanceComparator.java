/*
 * Orders RestaurantInfos by distance from a fixed origin, nearest first, computing each distance
 * with LocationProvider.Haversine.haversineDistance.
 */
package unnamed;

import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos;

import java.util.Comparator;

public final class DistanceComparator<T> implements Comparator {

    public final Double originLatitude;
    public final Double originLongitude;

    public DistanceComparator(Double originLatitude, Double originLongitude) {
        this.originLatitude = originLatitude;
        this.originLongitude = originLongitude;
    }

    @Override
    public final int compare(Object p1, Object p2) {
        RestaurantInfos infos1 = (RestaurantInfos) p1;
        Double originLatitude = this.originLatitude;
        // Unboxing throws NullPointerException if the origin latitude is null, and the longitude
        // is unboxed the same way on the next line.
        double doubleValue = originLatitude;
        double doubleValue2 = this.originLongitude;

        Double d = infos1.getRestaurant().getLatitude();
        // A restaurant with no latitude or longitude gets 0.0 in its place, so it is ranked by its
        // distance to the point 0,0 rather than left out.
        double doubleValue3 = d != null ? d.doubleValue() : 0.0;
        Double longitude1 = infos1.getRestaurant().getLongitude();
        double doubleValue4 = longitude1 != null ? longitude1.doubleValue() : 0.0;
        Double calculate = LocationProvider.Haversine.haversineDistance(doubleValue, doubleValue2, doubleValue3, doubleValue4);

        RestaurantInfos infos2 = (RestaurantInfos) p2;
        double doubleValue5 = originLatitude;

        double doubleValue6 = this.originLongitude;

        Double d2 = infos2.getRestaurant().getLatitude();
        double doubleValue7 = d2 != null ? d2.doubleValue() : 0.0;
        Double longitude2 = infos2.getRestaurant().getLongitude();
        double doubleValue8 = longitude2 != null ? longitude2.doubleValue() : 0.0;

        // compareValues treats a null distance as smaller than any number, so such entries sort
        // first.
        return kotlin.comparisons.ComparisonsKt.compareValues(calculate, LocationProvider.Haversine.haversineDistance(doubleValue5, doubleValue6, doubleValue7, doubleValue8));
    }
}
