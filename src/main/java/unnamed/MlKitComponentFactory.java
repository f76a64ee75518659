/*
 * Serves as a stack-trace trimmer and as a factory that builds MlKitComponent from three container
 * lookups.
 */
package unnamed;

import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.common.sdkinternal.MlKitContext;

public final class MlKitComponentFactory implements pO1, tD {
    /**
     * Only read by hashCode and toString, where 1 selects the throwing branch.
     */
    public final int filter;

    public MlKitComponentFactory(int filterCount) {
        this.filter = filterCount;
    }

    @Override
    public StackTraceElement[] a(StackTraceElement[] original) {
        // Traces of up to 1024 elements are returned as the same array.
        if (original.length <= 1024) {
            return original;
        }
        // Keeps the first and last 512 frames. For 3000 frames that is indices 0–511 plus
        // 2488–2999, with the middle dropped.
        StackTraceElement[] trimmed = new StackTraceElement[1024];
        System.arraycopy(original, 0, trimmed, 0, 512);
        System.arraycopy(original, original.length - 512, trimmed, 512, 512);
        return trimmed;
    }

    @Override
    public Object b(hv1 container) {
        // Each dependency is fetched from the container by class and passed to the constructor in
        // this order.
        return new MlKitComponent(
                container.a(MlKitComponentDependency.class),
                container.a(ExecutorSelector.class),
                container.a(MlKitContext.class));
    }

    @Override
    public int hashCode() {
        switch (filter) {
            case 1:
                throw null;
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        switch (filter) {
            case 1:
                throw null;
            default:
                return super.toString();
        }
    }
}
