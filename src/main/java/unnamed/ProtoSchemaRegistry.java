/*
 * Singleton MessageEncoder for EncodableValue. Its static block builds five SchemaField
 * descriptors against SchemaMessage, numbered 1 to 5 with SchemaOption.DEFAULT, and registers them
 * with SchemaFields.
 */
package unnamed;

import java.io.IOException;

public final class ProtoSchemaRegistry implements MessageEncoder {

    public static final ProtoSchemaRegistry INSTANCE = new ProtoSchemaRegistry();

	static {
		// Static initializers run in textual order, so INSTANCE already exists when these
		// registrations execute, and they run once, when the class is first initialized.
		SchemaFields.register(SchemaBuilder.build(SchemaMessage.class, new SchemaField(1, SchemaOption.DEFAULT)));
		SchemaFields.register(SchemaBuilder.build(SchemaMessage.class, new SchemaField(2, SchemaOption.DEFAULT)));
		SchemaFields.register(SchemaBuilder.build(SchemaMessage.class, new SchemaField(3, SchemaOption.DEFAULT)));
		SchemaFields.register(SchemaBuilder.build(SchemaMessage.class, new SchemaField(4, SchemaOption.DEFAULT)));
		SchemaFields.register(SchemaBuilder.build(SchemaMessage.class, new SchemaField(5, SchemaOption.DEFAULT)));
	}
	
    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        EncodableValue value = (EncodableValue) obj;
        EncoderContext objectEncoderContext2 = (EncoderContext) objectEncoderContext;
		
        // Always throws a NullPointerException.
        throw null;
    }
}
