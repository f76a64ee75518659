/*
 * Caches one ComposeLambda wrapping the DefaultContent singleton, built once at class load with a
 * fixed key and false.
 */
package unnamed;

public final class ComposableSingletons {
    public static final ComposeLambda cachedLambda;

    static {
        ComposableSingletons$DefaultContent content = ComposableSingletons$DefaultContent.INSTANCE;
        cachedLambda = new ComposeLambda(-426398407, false, content);
    }
}
