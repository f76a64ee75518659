/*
 * Fixed key-value pair for use as a map entry. Both fields are final and setValue always throws
 * UnsupportedOperationException, so the entry keeps its original key and value.
 */
package unnamed;

import java.io.Serializable;

public final class ImmutableEntry2 extends BaseMapEntry implements Serializable {

    public final Object key;
    public final Object value;

    public ImmutableEntry2(Object key, Object value) {
		
		super(0);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }
}
