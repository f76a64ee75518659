/*
 * Holds one static ClientProvider, built from a new ClientFactory when the class loads.
 */
package unnamed;

public final class HttpClientHolder {

    public static final ClientProvider client = new ClientProvider(new ClientFactory());
}
