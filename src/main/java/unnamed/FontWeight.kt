/*
 * Wraps a font weight kept within 1 to 1000, ordered, compared and hashed by that number alone,
 * with shared named instances and a list of the nine weights from 100 to 900.
 */
package unnamed

class FontWeight(val weight: Int) : Comparable<FontWeight> {

    init {
        // Values outside the range, such as 0 or 1001, go to ArgumentErrors.fail during
        // construction.
        if (this.weight !in 1..1000) {
            ArgumentErrors.fail("Font weight can be in range [1, 1000]. Current value: $weight")
        }
    }

    override fun compareTo(other: FontWeight) = this.weight.compareTo(other.weight)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false
        return weight == other.weight
    }

    /**
     * The weight itself is the hash, which stays consistent with equals comparing only the weight.
     */
    override fun hashCode(): Int = weight

    override fun toString(): String = "FontWeight(weight=$weight)"

    companion object {
        val Normal = FontWeight(weight = 400)
        val Medium = FontWeight(weight = 500)
        val SemiBold = FontWeight(weight = 600)
        val Bold = FontWeight(weight = 700)
        val Light = FontWeight(weight = 300)
        /**
         * Regular, MediumAlias and BoldAlias point to the same objects as Normal, Medium and Bold,
         * so identity checks on them also match.
         */
        val Regular = Normal
        val MediumAlias = Medium

        val BoldAlias = Bold

        // Weights 100 to 900 in steps of 100, reusing the shared instances where they exist.
        val AllWeights = ListUtils.asList(
            arrayOf(
                FontWeight(weight = 100),
                FontWeight(weight = 200),
                Light,
                Regular,
                MediumAlias,
                SemiBold,
                BoldAlias,
                FontWeight(weight = 800),
                FontWeight(weight = 900),
            ),
        )
    }
}
