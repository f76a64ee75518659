package unnamed

// The Int argument is accepted but not used; value always starts at 0.
class IntHolder(@Suppress("UNUSED_PARAMETER") initial: Int) {
    var value: Int = 0

    constructor() : this(0)

    override fun toString(): String = "IntRef(element = $value)@${hashCode().toString(16)}"
}
