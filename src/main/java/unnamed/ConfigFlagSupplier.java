/*
 * Shared supplier whose get reads the flag from the current FlagSource on every call instead of
 * caching the result.
 */
package unnamed;

import java.util.List;

public final class ConfigFlagSupplier implements ValueSupplier {
    public static final ConfigFlagSupplier instance;

    static {
        ConfigFlagSupplier instance2 = new ConfigFlagSupplier();
        instance = instance2;
    }

    @Override
    public final Object get() {
        // read only so the registry class gets initialized
        List registered = FlagRegistry.registered;
        return FlagSource.current.get().readFlag();
    }
}
