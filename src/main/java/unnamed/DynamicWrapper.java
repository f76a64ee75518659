/*
 * Holds a non-null com.google.android.gms.dynamic.b; checkNotNull throws NullPointerException at
 * construction if given null.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class DynamicWrapper {

    public final com.google.android.gms.dynamic.b dynamicWrapper;

    public DynamicWrapper(com.google.android.gms.dynamic.b dynamicWrapper) {
        this.dynamicWrapper = Preconditions.checkNotNull(dynamicWrapper);
    }
}
