/*
 * Encodes each ULong as an inline long whose descriptor wraps the Long serializer under the name
 * kotlin.ULong. It keeps the same 64 bits both ways.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Serializes ULong values as inline longs.
@PublishedApi
internal object ULongSerializer : KSerializer<ULong> {
    override val descriptor: SerialDescriptor =
        InlineDescriptors.create(Long.serializer(), "kotlin.ULong")

    override fun serialize(
        encoder: Encoder,
        value: ULong,
    ) {
        // toLong reinterprets the bits, so ULong.MAX_VALUE is written as -1.
        encoder.encodeInline(descriptor).encodeLong(value.toLong())
    }

    override fun deserialize(decoder: Decoder): ULong {
        val value = decoder.decodeInline(descriptor).decodeLong()
        // toULong reverses that reinterpretation, so -1 reads back as ULong.MAX_VALUE.
        return value.toULong()
    }
}
