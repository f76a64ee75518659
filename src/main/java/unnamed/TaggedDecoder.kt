/*
 * Base decoder that addresses values by tags rather than by position: element reads ask getTag for
 * a tag and decode with it directly, while plain reads pop the tag pushed last.
 * decodeSerializableElement and decodeNullableSerializableElement push a tag, run the nested
 * deserializer, then pop the tag if nothing consumed it, so the stack stays balanced. Subclasses
 * supply getTag and a decodeTagged method for each primitive type.
 */
package unnamed

abstract class TaggedDecoder<Tag> : ValueDecoder, ElementDecoder {
    @JvmField
    var tagConsumed = false
    @JvmField
    val tags = ArrayList<Tag>()

    final override fun decodeFloat(): Float = decodeTaggedFloat(popTag())

    final override fun decodeLongElement(descriptor: TypeDescriptor, index: Int): Long {
        // getTag returns String, so the cast to Tag is unchecked, and a mismatch surfaces only
        // where the tag is used.
        return decodeTaggedLong(getTag(descriptor, index) as Tag)
    }

    final override fun decodeDouble(): Double = decodeTaggedDouble(popTag())

    abstract fun decodeTaggedBoolean(tag: Tag): Boolean

    abstract fun decodeTaggedByte(tag: Tag): Byte

    abstract fun decodeTaggedChar(tag: Tag): Char

    abstract fun decodeTaggedDouble(tag: Tag): Double

    abstract fun decodeTaggedFloat(tag: Tag): Float

    abstract fun decodeTaggedInlineElement(tag: Tag, descriptor: TypeDescriptor): ValueDecoder

    abstract fun decodeTaggedInt(tag: Tag): Int

    abstract fun decodeTaggedLong(tag: Tag): Long

    abstract fun decodeTaggedShort(tag: Tag): Short

    abstract fun decodeTaggedString(tag: Tag): String

    abstract fun getTag(descriptor: TypeDescriptor, index: Int): String

    /**
     * Removes and returns the top tag; on an empty list removeAt(-1) throws
     * IndexOutOfBoundsException.
     */
    fun popTag(): Tag {
        val tagList = tags
        val tag = tagList.removeAt(tagList.lastIndex)
        tagConsumed = true
        return tag
    }

    abstract override fun <T> decodeSerializableValue(deserializer: ValueDeserializer<T>): T

    final override fun decodeInlineElement(descriptor: ElementTypeDescriptor, index: Int): ValueDecoder {
        // The inline decoder receives the element's own descriptor, looked up by index, not the
        // parent's descriptor.
        return decodeTaggedInlineElement(getTag(descriptor, index) as Tag, descriptor.getElementDescriptor(index))
    }

    final override fun decodeBoolean(): Boolean = decodeTaggedBoolean(popTag())

    final override fun decodeChar(): Char = decodeTaggedChar(popTag())

    final override fun decodeDoubleElement(descriptor: ElementTypeDescriptor, index: Int): Double {
        return decodeTaggedDouble(getTag(descriptor, index) as Tag)
    }

    final override fun decodeCharElement(descriptor: ElementTypeDescriptor, index: Int): Char {
        return decodeTaggedChar(getTag(descriptor, index) as Tag)
    }

    final override fun decodeFloatElement(descriptor: ElementTypeDescriptor, index: Int): Float {
        return decodeTaggedFloat(getTag(descriptor, index) as Tag)
    }

    final override fun decodeByteElement(descriptor: ElementTypeDescriptor, index: Int): Byte {
        return decodeTaggedByte(getTag(descriptor, index) as Tag)
    }

    final override fun decodeStringElement(descriptor: TypeDescriptor, index: Int): String {
        return decodeTaggedString(getTag(descriptor, index) as Tag)
    }

    final override fun decodeInt(): Int = decodeTaggedInt(popTag())

    final override fun decodeShortElement(descriptor: ElementTypeDescriptor, index: Int): Short {
        return decodeTaggedShort(getTag(descriptor, index) as Tag)
    }

    override fun beginStructure(descriptor: TypeDescriptor): ValueDecoder {
        // A nested structure consumes the top tag as its root and decodes it as an inline element.
        return decodeTaggedInlineElement(popTag(), descriptor)
    }

    final override fun <T> decodeSerializableElement(
        descriptor: TypeDescriptor,
        index: Int,
        deserializer: ValueDeserializer<T>,
        previousValue: T?
    ): T {
        val tag = getTag(descriptor, index)
        // Example: getTag returns "a.b", which is pushed here; decodeString inside the
        // deserializer pops it and sets tagConsumed, so the pop below is skipped.
        tags.add(tag as Tag)
        val value = decodeSerializableValue(deserializer)
        if (!tagConsumed) {
            popTag()
        }
        // Reset so the next element starts unconsumed.
        tagConsumed = false
        return value
    }

    final override fun decodeIntElement(descriptor: TypeDescriptor, index: Int): Int {
        return decodeTaggedInt(getTag(descriptor, index) as Tag)
    }

    final override fun decodeString(): String = decodeTaggedString(popTag())

    final override fun decodeLong(): Long = decodeTaggedLong(popTag())

    final override fun <T> decodeNullableSerializableElement(
        descriptor: TypeDescriptor,
        index: Int,
        deserializer: ValueDeserializer<T?>,
        previousValue: T?
    ): T? {
        val tag = getTag(descriptor, index)
        tags.add(tag as Tag)
        // For a non-nullable descriptor, decodeNotNullMark decides whether a value is present; a
        // nullable descriptor leaves null handling to the deserializer.
        val value = if (!deserializer.getDescriptor().isNullable() && !decodeNotNullMark()) null
        else decodeSerializableValue(deserializer)
        if (!tagConsumed) {
            popTag()
        }
        tagConsumed = false
        return value
    }

    final override fun decodeBooleanElement(descriptor: ElementTypeDescriptor, index: Int): Boolean {
        return decodeTaggedBoolean(getTag(descriptor, index) as Tag)
    }

    final override fun decodeByte(): Byte = decodeTaggedByte(popTag())

    final override fun decodeShort(): Short = decodeTaggedShort(popTag())
}
