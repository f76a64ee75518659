/*
 * Encodes and decodes unsigned byte arrays element by element, each as an inline element carrying
 * a byte. Decoding fills a UByteBuilder, started empty or from an existing array via toBuilder,
 * and writeContent walks the first size elements.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.PublishedApi
import kotlin.UByte
import kotlin.UByteArray

@ExperimentalUnsignedTypes
@PublishedApi
internal class UByteArraySerializer(elementSerializer: ItemSerializer) :
    PrimitiveArraySerializer<UByte, UByteArray, UByteBuilder>(elementSerializer) {

    override fun collectionSize(content: UByteArray): Int = content.size

    override fun readElement(decoder: ElementDecoder, index: Int, builder: UByteBuilder) {
        val value = decoder.decodeInlineElement(descriptor, index).decodeByte()
        ArrayBuilderBase.ensureSpace(builder)
        // Space is ensured before writing, and position advances by one per element.
        builder.buffer[builder.position++] = value
    }

    override fun toBuilder(content: UByteArray): UByteBuilder {
        // asByteArray shares the storage, so the builder appends after the existing bytes; for
        // example, 4 bytes give position 4.
        val storage = content.asByteArray()
        val builder = UByteBuilder()
        builder.buffer = storage
        builder.position = storage.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): UByteArray = UByteArray(0)

    override fun writeContent(
        encoder: ElementEncoder,
        content: UByteArray,
        size: Int
    ) {
        val storage = content.asByteArray()
        for (index in 0 until size) {
            encoder.encodeInlineElement(descriptor, index).encodeByte(storage[index])
        }
    }

    companion object {
        @JvmField
        val instance: UByteArraySerializer = UByteArraySerializer(ByteSerializerHolder.serializer)
    }
}
