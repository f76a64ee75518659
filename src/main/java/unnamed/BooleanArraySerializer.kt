/*
 * Serializes a BooleanArray element by element through the composite encoder and decoder. Decoding
 * fills a BooleanArrayBuilder, which starts either from an empty array or from an existing array.
 * Each decoded element is stored at the builder's position.
 */
package unnamed

@PublishedApi
internal object BooleanArraySerializer :
    PrimitiveArraySerializer<Boolean, BooleanArray, BooleanArrayBuilder>(BooleanSerializer) {
    override fun BooleanArray.collectionSize(): Int = size

    override fun BooleanArray.toBuilder(): BooleanArrayBuilder {
        val builder = BooleanArrayBuilder()
        // The builder takes this array by reference and continues appending after its last
        // element, because position is set to the array's size.
        builder.buffer = this
        builder.position = size
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): BooleanArray = BooleanArray(0)

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: BooleanArrayBuilder) {
        val v = decoder.decodeBooleanElement(descriptor, index)
        builder.ensureCapacity()
        // The post-increment writes at the current position and then advances it, so elements stay
        // in decode order.
        builder.buffer[builder.position++] = v
    }

    override fun writeContent(encoder: CompositeEncoder, content: BooleanArray, size: Int) {
        for (i in 0 until size) {
            encoder.encodeBooleanElement(descriptor, i, content[i])
        }
    }
}
