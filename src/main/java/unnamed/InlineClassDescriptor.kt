/*
 * Descriptor for inline classes, fixed at one element with isInline true. Equality compares serial
 * name, type parameter descriptors, element count, and each element's serial name and kind.
 */
package unnamed

/**
 * The descriptor for inlined classes, which always have a single element.
 */
@PublishedApi
internal class InlineClassDescriptor(serialName: String, generatedSerializer: GeneratedSerializer<*>) :
    GeneratedDescriptor(serialName, generatedSerializer, elementsCount = 1) {

    override val isInline = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InlineClassDescriptor) return false
        if (serialName != other.serialName) return false
        // Type parameters are compared by content, so distinct arrays holding equal descriptors
        // still match.
        if (!other.isInline || !typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
        if (elementsCount != other.elementsCount) return false
        for (index in 0 until elementsCount) {
            if (getElementDescriptor(index).serialName != other.getElementDescriptor(index).serialName) return false
            if (getElementDescriptor(index).kind != other.getElementDescriptor(index).kind) return false
        }
        return true
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31
    }
}
