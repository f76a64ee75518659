/*
 * Resolves a component of the requested class from a holder, following delegates recursively until
 * it reaches a ComponentHolder.
 */
package unnamed;

public final class ComponentCaster {
    public static Object getComponent(Class cls, Object obj) {
        if (obj instanceof ComponentHolder) {
            // Casts the holder itself, so cls.cast throws ClassCastException when the holder is
            // not an instance of cls.
            return cls.cast(obj);
        }
        if (obj instanceof DelegatingComponentHolder) {
            return getComponent(cls, ((DelegatingComponentHolder) obj).getDelegate());
        }
        // Any object that implements neither interface ends here; a null obj instead throws
        // NullPointerException at the getClass call.
        StringBuilder sb = new StringBuilder("Given component holder ");
        sb.append(obj.getClass());
        sb.append(" does not implement ");
        sb.append(ComponentHolder.class);
        sb.append(" or ");
        sb.append(DelegatingComponentHolder.class);
        throw new IllegalStateException(sb.toString());
    }
}
