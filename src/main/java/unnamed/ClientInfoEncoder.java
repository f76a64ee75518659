/*
 * Declares a singleton encoder for ClientInfoData. Loading the class registers, through
 * ProtoRegistry, three proto field options for ClientMetrics numbered 1, 2 and 3.
 */
package unnamed;

import java.io.IOException;

public final class ClientInfoEncoder implements ObjectEncoder {
    public static final ClientInfoEncoder INSTANCE;

    static {
        ClientInfoEncoder instance = new ClientInfoEncoder();
        INSTANCE = instance;
        // The three registrations differ only in the field number; each passes
        // EncodingOptions.DEFAULT.
        ProtoRegistry.register(ProtoMapper.mapOf(ClientMetrics.class, new ProtoFieldOptions(1, EncodingOptions.DEFAULT)));
        ProtoRegistry.register(ProtoMapper.mapOf(ClientMetrics.class, new ProtoFieldOptions(2, EncodingOptions.DEFAULT)));
        ProtoRegistry.register(ProtoMapper.mapOf(ClientMetrics.class, new ProtoFieldOptions(3, EncodingOptions.DEFAULT)));
    }

    @Override // unnamed.ObjectEncoder
    public final void encode(Object value, Object obj) throws IOException {
        ClientInfoData data = (ClientInfoData) value;
        ObjectEncoderContext context = (ObjectEncoderContext) obj;
        throw null;
    }
}
