/*
 * Declares a single method, get, which takes no arguments and returns an Object.
 */
package unnamed;

public interface Provider {
    Object get();
}
