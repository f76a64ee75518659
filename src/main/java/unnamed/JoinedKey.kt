/*
 * Value key that pairs a nullable Int with any object. Both parts must match for equality, and a
 * null left makes hashCode throw, as well as equals against a different JoinedKey.
 */
package unnamed

/** Key made of two values. */
class JoinedKey(@JvmField val left: Int?, @JvmField val right: Any?) {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is JoinedKey) {
                if (left!! == other.left && right == other.right) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val leftHash = left!!.hashCode() * 31
        val value = right
        // enum values hash by their ordinal
        return (if (value is Enum<*>) value.ordinal else value?.hashCode() ?: 0) + leftHash
    }

    override fun toString(): String {
        return "JoinedKey(left=$left, right=$right)"
    }
}
