/*
 * Singleton MessageEncoder for CodecMessage whose static block registers schema field descriptors
 * numbered 1 to 3 against SchemaMessage. INSTANCE is declared before the block, so it is
 * constructed before those registrations run.
 */
package unnamed;

import java.io.IOException;

public final class CodecRegistry implements MessageEncoder {

    public static final CodecRegistry INSTANCE = new CodecRegistry();

	static {
		SchemaFields.register(SchemaBuilder.build(SchemaMessage.class, new SchemaField(1, SchemaOption.DEFAULT)));
		SchemaFields.register(SchemaBuilder.build(SchemaMessage.class, new SchemaField(2, SchemaOption.DEFAULT)));
		SchemaFields.register(SchemaBuilder.build(SchemaMessage.class, new SchemaField(3, SchemaOption.DEFAULT)));
	}
	
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        CodecMessage message = (CodecMessage) obj;
        EncoderContext writer = (EncoderContext) obj2;
        // Always throws a NullPointerException.
        throw null;
    }
}
