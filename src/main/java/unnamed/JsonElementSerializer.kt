/*
 * A kotlinx.serialization serializer for JsonElement that works only with JSON formats. Encoding
 * picks the primitive, object or array serializer by the value's runtime type, and decoding reads
 * a whole element tree from the JSON decoder.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

@OptIn(InternalSerializationApi::class)
@PublishedApi
internal object JsonElementSerializer : KSerializer<JsonElement> {
    override fun serialize(encoder: Encoder, value: JsonElement) {
        // Its result is unused, so this call only rejects encoders that are not JSON encoders.
        encoder.asJsonEncoder()
        // JsonNull is a JsonPrimitive subclass, so it takes the first branch.
        when (value) {
            is JsonPrimitive -> encoder.encodeSerializableValue(JsonPrimitiveSerializer, value)
            is JsonObject -> encoder.encodeSerializableValue(JsonObjectSerializer, value)
            is JsonArray -> encoder.encodeSerializableValue(JsonArraySerializer, value)
        }
    }

    override fun deserialize(decoder: Decoder): JsonElement {
        return decoder.asJsonDecoder().decodeJsonElement()
    }

    /**
     * The descriptor carries the public JsonElement serial name, and
     * JsonElementDescriptorBuilder(0) adds its elements.
     */
    override val descriptor: SerialDescriptor =
        buildSerialDescriptor(
            "kotlinx.serialization.json.JsonElement",
            ig1.a.a,
            builderAction = JsonElementDescriptorBuilder(0),
        )
}
