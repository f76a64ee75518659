/*
 * Iterates a BooleanArray front to back as a BooleanIterator, and throws NoSuchElementException
 * once it runs past the end.
 */
package unnamed

import java.util.NoSuchElementException

import kotlin.collections.BooleanIterator

internal class ArrayBooleanIterator(private val array: BooleanArray) : BooleanIterator() {

    var index = 0
    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun nextBoolean(): Boolean {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the post-increment so that a failed read leaves index at array.size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
