/*
 * Holds one mutable static SharedValue; it stays null until a caller assigns it.
 */
package unnamed;

public final class SharedHolder {
    public static SharedValue sharedInstance;
}
