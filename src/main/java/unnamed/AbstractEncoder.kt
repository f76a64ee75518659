/*
 * Gives Encoder and CompositeEncoder implementations a common base where each per-element write
 * calls encodeTag with the parent descriptor and index first. It then delegates to the matching
 * single-value encode method that a subclass supplies. Subclasses provide the primitive writers,
 * encodeTag and writeBytes, and the element variants fix the order as tag then value.
 * beginCollection reuses beginStructure, so collections and structures open the same way unless it
 * is overridden.
 */
package unnamed

import java.io.IOException

/**
 * A base class to simplify implementing an [Encoder].
 */
abstract class AbstractEncoder : Encoder, CompositeEncoder {

    /**
     * Collections get no handling of their own here; override this to open a collection
     * differently from a structure.
     */
    open fun beginCollection(descriptor: SerialDescriptor): CompositeEncoder {
        return beginStructure(descriptor)
    }

    abstract override fun encodeDouble(value: Double)

    abstract override fun encodeChar(value: Char)

    abstract override fun encodeLong(value: Long)

    abstract override fun encodeByte(value: Byte)

    abstract override fun encodeBoolean(value: Boolean)

    abstract override fun encodeInline(descriptor: SerialDescriptor): Encoder

    abstract override fun encodeSerializableValue(serializer: KSerializer<Any?>, value: Any?)

    abstract override fun encodeShort(value: Short)

    abstract override fun encodeFloat(value: Float)

    abstract override fun encodeInt(value: Int)

    abstract override fun encodeString(value: String)

    override fun encodeDoubleElement(descriptor: TypeDescriptor, index: Int, value: Double) {
        encodeTag(descriptor, index)
        encodeDouble(value)
    }

    override fun encodeCharElement(descriptor: TypeDescriptor, index: Int, value: Char) {
        encodeTag(descriptor, index)
        encodeChar(value)
    }

    override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        encodeTag(descriptor, index)
        encodeLong(value)
    }

    override fun encodeByteElement(descriptor: TypeDescriptor, index: Int, value: Byte) {
        encodeTag(descriptor, index)
        encodeByte(value)
    }

    override fun encodeBooleanElement(descriptor: TypeDescriptor, index: Int, value: Boolean) {
        encodeTag(descriptor, index)
        encodeBoolean(value)
    }

    /**
     * The tag is written against the parent descriptor, but the returned inline encoder is built
     * from the element's own descriptor at index.
     */
    override fun encodeInlineElement(descriptor: TypeDescriptor, index: Int): Encoder {
        encodeTag(descriptor, index)
        return encodeInline(descriptor.getElementDescriptor(index))
    }

    override fun encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: KSerializer<Any?>,
        value: Any?
    ) {
        encodeTag(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    override fun encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: KSerializer<Any?>,
        value: Any?
    ) {
        encodeTag(descriptor, index)
        // A nullable serializer handles null itself, so the value passes straight through.
        // Otherwise a null value goes to encodeNull and a non-null one goes through the
        // serializer; for example, a non-nullable serializer with a null value produces
        // encodeNull().
        if (serializer.descriptor.isNullable) encodeSerializableValue(
            serializer,
            value
        ) else if (value == null) encodeNull() else encodeSerializableValue(serializer, value)
    }

    override fun encodeShortElement(descriptor: TypeDescriptor, index: Int, value: Short) {
        encodeTag(descriptor, index)
        encodeShort(value)
    }

    override fun encodeFloatElement(descriptor: TypeDescriptor, index: Int, value: Float) {
        encodeTag(descriptor, index)
        encodeFloat(value)
    }

    /**
     * The parameter order here is index, value, descriptor, unlike the sibling element methods, so
     * callers must pass arguments in this order.
     */
    override fun encodeIntElement(index: Int, value: Int, descriptor: SerialDescriptor) {
        encodeTag(descriptor, index)
        encodeInt(value)
    }

    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        encodeTag(descriptor, index)
        encodeString(value)
    }

    /**
     * Called before the element at [index] of [descriptor] is encoded.
     */
    abstract fun encodeTag(descriptor: SerialDescriptor, index: Int)

    /**
     * Implementations may throw IOException, so callers of writeBytes must handle or propagate it.
     */
    @Throws(IOException::class)
    abstract fun writeBytes(bytes: ByteArray, offset: Int, length: Int)
}
