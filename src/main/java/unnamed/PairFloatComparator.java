/*
 * Orders Pairs by the Destination in their second element: first by sortValue, then by
 * secondarySortValue on a tie. Float.compare puts NaN after every number and -0.0 before 0.0, and
 * the first element is ignored.
 */
package unnamed;

import java.util.Comparator;

import kotlin.Pair;

public final class PairFloatComparator implements Comparator {
    public static final PairFloatComparator INSTANCE = new PairFloatComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        Pair pair1 = (Pair) o1;
        Pair pair2 = (Pair) o2;
        int distanceComparison = Float.compare(((Destination) pair1.getSecond()).sortValue, ((Destination) pair2.getSecond()).sortValue);
        if (distanceComparison != 0) {
            return distanceComparison;
        }
        return Float.compare(((Destination) pair1.getSecond()).secondarySortValue, ((Destination) pair2.getSecond()).secondarySortValue);
    }
}
