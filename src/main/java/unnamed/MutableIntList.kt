/*
 * Growable int list built on IntArrayList's elements array and size. add grows the backing array
 * when it is full. removeAt shifts later items left, and set overwrites in place. An out-of-range
 * index goes to RuntimeHelpers.throwIndexOutOfBoundsException.
 */
package unnamed

import java.util.Arrays

class MutableIntList(initialCapacity: Int = 16) : IntArrayList() {
    init {
        // A zero capacity shares EmptyIntArray, so the first add must reallocate.
        this.elements = if (initialCapacity == 0) EmptyIntArray else IntArray(initialCapacity)
    }

    fun add(element: Int) {
        ensureCapacity(size + 1)
        val elements = elements
        val index = size
        elements[index] = element
        size = index + 1
    }

    fun ensureCapacity(minCapacity: Int) {
        var elementData = elements
        if (elementData.size < minCapacity) {
            // With a full capacity of 16, adding needs 17, and max(17, 24) gives 24. From capacity
            // 0, 0 * 3 / 2 is 0, so the array grows to exactly 1.
            val maxOf = Math.max(minCapacity, elementData.size * 3 / 2)
            elements = Arrays.copyOf(elementData, maxOf)
        }
    }

    fun removeAt(index: Int) {
        if (index < 0 || index >= size) {
            RuntimeHelpers.throwIndexOutOfBoundsException("Index must be between 0 and size")
        } else {
            var content = elements

            val toRemove = content[index]

            if (index != size - 1) {
                // Shifts items after index one place left; removing the last item only shrinks
                // size.
                content.copyInto(content, index, index + 1, size)
            }

            size--
        }
    }

    fun set(index: Int, element: Int) {
        if (index < 0 || index >= size) {
            RuntimeHelpers.throwIndexOutOfBoundsException("Index must be between 0 and size")
        } else {

            var content = elements

            val oldValue = content[index]
            content[index] = element
        }
    }
}
