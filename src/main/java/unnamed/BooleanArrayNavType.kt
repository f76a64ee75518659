/*
 * Stores a nullable boolean array as a navigation argument in a Bundle and builds one from string
 * values. Each string is parsed into a one-element array, and append copies an existing array one
 * slot larger, so repeated values pile up in order. A null value is written through putNullEntry.
 */
package unnamed

import android.os.Bundle

/**
 * Navigation argument type for [BooleanArray?][BooleanArray] values.
 */
public class BooleanArrayNavType(isNullableAllowed: Boolean) : CollectionArgumentType<BooleanArray?>(isNullableAllowed) {

    override val name: String get() = "boolean[]"

    override fun get(bundle: Bundle, key: String): BooleanArray? {
        // get returns null both when the key is absent and when isNullEntry reports the key.
        if (bundle.containsKey(key) && !isNullEntry(bundle, key)) {
            return bundle.getBooleanArray(key) ?: missingKeyError(key)
        }
        return null
    }

    override fun parseValue(value: String): BooleanArray = parseDefaultValue(value)

    override fun put(bundle: Bundle, key: String, value: BooleanArray?) {
        if (value != null) {
            bundle.putBooleanArray(key, value)
        } else {
            putNullEntry(bundle, key)
        }
    }

    /**
     * The arrays are boxed so they are compared by content, not by reference.
     */
    override fun valueEquals(value: BooleanArray?, other: BooleanArray?): Boolean =
        arrayContentEquals(value?.toTypedArray(), other?.toTypedArray())

    override val emptyValue: BooleanArray
        get() = booleanArrayOf()

    // The parsed new value is appended as the last element of the array.
    public override fun append(value: BooleanArray?, newValue: String): BooleanArray =
        if (value != null) {
            val newBooleanValue = parseDefaultValue(newValue)
            value.copyOf(value.size + 1).apply {
                // For example, [true] with "false" is copied to size 2 and becomes [true, false],
                // with the single parsed element copied into index 1.
                System.arraycopy(newBooleanValue, 0, this, value.size, 1)
            }
        } else {
            parseDefaultValue(newValue)
        }

    /**
     * Parses the serialized string [value] into a boolean array with a single element.
     */
    private fun parseDefaultValue(value: String): BooleanArray {
        return booleanArrayOf(ArgumentType.BoolType.parseValue(value))
    }
}
