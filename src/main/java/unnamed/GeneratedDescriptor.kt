/*
 * Describes a class-shaped serializable type whose element names and optional flags are filled in
 * one at a time by addElement. When the last element is added, a name-to-index map is built for
 * lookups by name. Element descriptors, type parameters and the hash are computed lazily. Equality
 * compares serial name, type parameters and each element's serial name and kind.
 */
package unnamed

import java.util.HashMap
import kotlin.LazyThreadSafetyMode

@PublishedApi
internal open class GeneratedDescriptor(
    final override val serialName: String,
    private val typeParameters: GeneratedSerializer<*>?,
    elementCount: Int,
) : TypeDescriptor, NullableSerializer {

    /**
     * Each slot holds a placeholder until addElement fills it, and elementCount fixes the size.
     */
    private val names = Array(elementCount) { "[UNINITIALIZED]" }
    private val elementAnnotations = arrayOfNulls<List<Annotation>>(elementCount)
    private val elementOptional = BooleanArray(elementCount)
    /**
     * The index of the last added element starts at -1, so the first addElement pre-increments it
     * to 0. addElement may be called at most elementCount times.
     */
    private var position = -1
    private var indexByName: Map<String, Int> = EmptyMapHolder.instance

    final override val elementsCount: Int = elementCount
    final override val annotations: List<Annotation> get() = emptyList()
    final override val elementNames: Set<String> get() = indexByName.keys
    final override val isNullable: Boolean get() = false
    override val isInline: Boolean get() = false
    override val kind: DescriptorKind get() = StructuralKind.CLASS

    final override fun getElementIndex(name: String): Int = indexByName[name] ?: -3
    final override fun getElementName(index: Int): String = names[index]
    final override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index] ?: emptyList()
    override fun getElementDescriptor(index: Int): TypeDescriptor = elementDescriptorsLazy.value[index].descriptor
    final override fun isElementOptional(index: Int): Boolean = elementOptional[index]

    fun addElement(name: String, isOptional: Boolean) {
        names[++position] = name
        elementOptional[position] = isOptional
        elementAnnotations[position] = null
        // With elementCount 3, the map is built on the third call, at position 2. A repeated name
        // keeps its highest index, because later entries overwrite earlier ones.
        if (position == elementsCount - 1) {
            val map = HashMap<String, Int>()
            for (i in names.indices) {
                map[names[i]] = i
            }
            indexByName = map
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedDescriptor) return false
        if (serialName != other.serialName) return false
        // Type parameters are compared by content, but elements are compared only by their
        // descriptors' serial name and kind.
        if (!typeParametersLazy.value.contentEquals(other.typeParametersLazy.value)) return false
        if (elementsCount != other.elementsCount) return false
        return (0 until elementsCount).all { i ->
            getElementDescriptor(i).serialName == other.getElementDescriptor(i).serialName &&
                getElementDescriptor(i).kind == other.getElementDescriptor(i).kind
        }
    }

    override fun hashCode(): Int = hashCodeLazy.value

    /**
     * PUBLICATION mode may compute a value on several threads but publishes a single result.
     */
    private val elementDescriptorsLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { elementDescriptors(this) }
    private val typeParametersLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { typeParameterDescriptors(this) }
    /**
     * The hash uses only serialName and type parameters, so it stays consistent with equals.
     */
    private val hashCodeLazy = lazy(LazyThreadSafetyMode.PUBLICATION) {
        31 * serialName.hashCode() + typeParametersLazy.value.contentHashCode()
    }

    override fun toString(): String =
        (0 until elementsCount).joinToString(prefix = "$serialName(", postfix = ")") {
            getElementName(it) + ": " + getElementDescriptor(it).serialName
        }
}
