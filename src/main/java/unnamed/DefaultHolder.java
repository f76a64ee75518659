/*
 * Holds one shared SharedValueHolder, built at class load from a DefaultValueFactory.
 */
package unnamed;

public final class DefaultHolder {
    public static final SharedValueHolder sharedInstance = new SharedValueHolder(new DefaultValueFactory());
}
