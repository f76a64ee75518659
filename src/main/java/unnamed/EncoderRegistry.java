/*
 * Declares a singleton encoder for ClientEventData. Loading the class registers, through
 * ProtoRegistry, three EventProtoFieldOptions for ClientEvent numbered 1, 2 and 3.
 */
package unnamed;

import java.io.IOException;

public final class EncoderRegistry implements ObjectEncoder {
    public static final EncoderRegistry INSTANCE;

    static {
        EncoderRegistry instance = new EncoderRegistry();
        INSTANCE = instance;
        // INSTANCE is assigned before these registrations run; the three differ only in field
        // number, and each passes EventEncodingOptions.DEFAULT.
        ProtoRegistry.register(EventProtoMapper.mapOf(ClientEvent.class, new EventProtoFieldOptions(1, EventEncodingOptions.DEFAULT)));
        ProtoRegistry.register(EventProtoMapper.mapOf(ClientEvent.class, new EventProtoFieldOptions(2, EventEncodingOptions.DEFAULT)));
        ProtoRegistry.register(EventProtoMapper.mapOf(ClientEvent.class, new EventProtoFieldOptions(3, EventEncodingOptions.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object obj) throws IOException {
        ClientEventData data = (ClientEventData) value;
        ObjectEncoderContext context = (ObjectEncoderContext) obj;
        throw null;
    }
}
