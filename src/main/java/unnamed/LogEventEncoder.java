/*
 * Declares a singleton encoder for LogEventData. Loading the class registers, through
 * ProtoRegistry, three proto field options for ClientMetrics numbered 1, 2 and 3.
 */
package unnamed;

import java.io.IOException;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE;

    static {
        LogEventEncoder instance = new LogEventEncoder();
        INSTANCE = instance;
        // The registrations differ only in field number; each uses EncodingOptions.DEFAULT.
        ProtoRegistry.register(ProtoMapper.mapOf(ClientMetrics.class, new ProtoFieldOptions(1, EncodingOptions.DEFAULT)));
        ProtoRegistry.register(ProtoMapper.mapOf(ClientMetrics.class, new ProtoFieldOptions(2, EncodingOptions.DEFAULT)));
        ProtoRegistry.register(ProtoMapper.mapOf(ClientMetrics.class, new ProtoFieldOptions(3, EncodingOptions.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object obj) throws IOException {
        LogEventData data = (LogEventData) value;
        ObjectEncoderContext context = (ObjectEncoderContext) obj;
        throw null;
    }
}
