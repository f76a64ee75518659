/*
 * Function that wraps each Map it receives in a new MapBackedState; any non-Map argument fails the
 * cast.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class MapToStateMapper implements Function1 {
    @Override
    public final Object invoke(Object object) {
        return new MapBackedState((Map)object);
    }
}
