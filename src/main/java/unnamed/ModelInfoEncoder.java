/*
 * Encodes a ModelInfo by adding its model type, success flag and model name to the encoder
 * context. Each property goes under its own field descriptor, built once at class load from a
 * field name and proto options numbered 1, 2 and 3.
 */
package unnamed;

import java.io.IOException;

public final class ModelInfoEncoder implements ObjectEncoder {
    public static final ModelInfoEncoder INSTANCE;
    public static final FieldDescriptor modelTypeField;
    public static final FieldDescriptor isSuccessfulField;
    public static final FieldDescriptor modelNameField;

    static {
        ModelInfoEncoder instance = new ModelInfoEncoder();
        INSTANCE = instance;
        // Each descriptor's number, 1 to 3, is the proto field number that property is written
        // under; changing it changes the encoded field.
        modelTypeField = new FieldDescriptor("modelType", ProtoDescriptors.fromMap(ProtoMapper.mapOf(ClientMetrics.class, new ProtoFieldOptions(1, EncodingOptions.DEFAULT))));
        isSuccessfulField = new FieldDescriptor("isSuccessful", ProtoDescriptors.fromMap(ProtoMapper.mapOf(ClientMetrics.class, new ProtoFieldOptions(2, EncodingOptions.DEFAULT))));
        modelNameField = new FieldDescriptor("modelName", ProtoDescriptors.fromMap(ProtoMapper.mapOf(ClientMetrics.class, new ProtoFieldOptions(3, EncodingOptions.DEFAULT))));
    }

    @Override
    public final void encode(Object value, Object objectEncoderContext) throws IOException {
        ModelInfo info = (ModelInfo) value;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        // Values are added in field-number order, 1, 2 and 3, and each goes under the descriptor
        // whose name matches the property.
        context.add(modelTypeField, info.modelType);
        context.add(isSuccessfulField, info.isSuccessful);
        context.add(modelNameField, info.modelName);
    }
}
