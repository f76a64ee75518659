package unnamed;

import java.util.List;

public final class ConfigSupplier implements ValueSupplier {

    public static final ConfigSupplier INSTANCE = new ConfigSupplier();

    @Override
    public final Object get() {
        // Reading the field makes sure ConfigFlags is initialized first.
        List constantList = ConfigFlags.flags;
		
        // build() runs on every call, so nothing is cached here.
        return ConfigRegistry.instance.get().build();
    }
}
