package unnamed

import android.os.Bundle

/**
 * Throws through keyNotFoundError when the key is missing. Bundle.getInt also returns the default
 * for a non-int value, so that case throws too.
 */
fun Bundle.getIntOrThrow(key: String): Int {
    val intValue = getInt(key, Int.MIN_VALUE)
    if (intValue == Int.MIN_VALUE) {
        // MIN_VALUE may be the stored value; a second default tells a missing key apart
        if (getInt(key, Int.MAX_VALUE) == Int.MAX_VALUE) {
            keyNotFoundError(key)
        }
    }
    return intValue

}

/**
 * Retrieves a Bundle by key from the [Bundle].
 */
fun Bundle.getBundleOrThrow(key: String): Bundle {
    return getBundle(key) ?: keyNotFoundError(key)
}

@Suppress("NOTHING_TO_INLINE")
inline fun Bundle.hasNullValue(key: String): Boolean {
    // False for an absent key. True only when the key is present and mapped to null.
    return containsKey(key) && get(key) == null
}
