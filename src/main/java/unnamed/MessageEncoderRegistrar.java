/*
 * Singleton MessageEncoder for MessageRecord values. Its static block builds field descriptors
 * tagged 1, 2 and 3, each with default integer encoding.
 */
package unnamed;

import java.io.IOException;

public final class MessageEncoderRegistrar implements MessageEncoder {
    public static final MessageEncoderRegistrar instance = new MessageEncoderRegistrar();

    static {
        FieldDescriptors.create(PropertyMaps.of(ProtoTag.class, new ProtoTagImpl(1, IntEncoding.DEFAULT)));
        FieldDescriptors.create(PropertyMaps.of(ProtoTag.class, new ProtoTagImpl(2, IntEncoding.DEFAULT)));
        FieldDescriptors.create(PropertyMaps.of(ProtoTag.class, new ProtoTagImpl(3, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments arrive as Object and are cast, so a caller passing the wrong types gets a
        // ClassCastException.
        MessageRecord message = (MessageRecord) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
