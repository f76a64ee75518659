/*
 * Reads a preference value and returns default when the key has none.
 */
package unnamed

import java.io.Serializable

public fun <T : Any> MutablePreferences.valueOrDefault(key: Preferences.Key2<T>, default: Serializable?): Any? = get(key) ?: default
