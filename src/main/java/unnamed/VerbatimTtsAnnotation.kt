/*
 * Holds a verbatim string as a speech annotation with value semantics: equality, hash and string
 * form depend only on that string, so two instances with equal text compare equal.
 */
package unnamed

class VerbatimTtsAnnotation(@JvmField val verbatim: String) : SpeechAnnotation() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VerbatimTtsAnnotation) {
            return false
        }
        return verbatim == other.verbatim
    }

    override fun hashCode(): Int {
        return verbatim.hashCode()
    }

    override fun toString(): String {
        return "VerbatimTtsAnnotation(verbatim=$verbatim)"
    }
}
