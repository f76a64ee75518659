/*
 * Turns a builder block into a named navigation argument, filling in the argument's NavType from
 * the runtime class of its default value when the block set none.
 */
package unnamed

import android.os.Parcelable
import java.io.Serializable

@JvmField
val EMPTY_ARGS: Array<dG0> = emptyArray()

fun namedArgument(name: String, builderFunction: NavArgumentBuilder.() -> Unit): NamedArgument {
    val builder = NavArgumentBuilder()
    builder.builderFunction()
    val argument = builder.a
    var navType: NavType<*>? = argument.a
    if (navType == null) {
        val defaultValue = argument.b
        // Order matters here: `is String?` also matches null, so a null default ends up as
        // StringType and never reaches the checks below.
        navType = when (defaultValue) {
            is Int -> NavType.IntType
            is IntArray -> NavType.IntArrayType
            is Long -> NavType.LongType
            is LongArray -> NavType.LongArrayType
            is Float -> NavType.FloatType
            is FloatArray -> NavType.FloatArrayType
            is Boolean -> NavType.BoolType
            is BooleanArray -> NavType.BoolArrayType
            is String? -> NavType.StringType
            else -> null
        }
        if (navType == null) {
            // Arrays are tried as String arrays first, then by component type, Parcelable before
            // Serializable, so an array of a class implementing both gets ParcelableArrayType.
            navType = if (defaultValue is Array<*> && defaultValue.isArrayOf<String>()) {
                NavType.StringArrayType
            } else if (defaultValue!!::class.java.isArray &&
                Parcelable::class.java.isAssignableFrom(defaultValue::class.java.componentType!!)
            ) {
                @Suppress("UNCHECKED_CAST")
                val parcelableArrayClass = defaultValue::class.java.componentType as Class<Parcelable>
                NavType.ParcelableArrayType(parcelableArrayClass)
            } else if (defaultValue::class.java.isArray &&
                Serializable::class.java.isAssignableFrom(defaultValue::class.java.componentType!!)
            ) {
                @Suppress("UNCHECKED_CAST")
                val serializableArrayClass = defaultValue::class.java.componentType as Class<Serializable>
                NavType.SerializableArrayType(serializableArrayClass)
            } else {
                // Enum is checked before the Serializable fallback because every enum is
                // Serializable; any remaining class gets SerializableType.
                when (defaultValue) {
                    is Parcelable -> NavType.ParcelableType(defaultValue::class.java)
                    is Enum<*> -> NavType.EnumType(defaultValue::class.java)
                    else -> NavType.SerializableType(defaultValue::class.java)
                }
            }
        }
    }
    // argument.c is carried over unchanged, alongside the resolved type and the default value.
    return NamedArgument(name, NavArgumentValue(navType, argument.b, argument.c))
}
