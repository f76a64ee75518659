/*
 * Immutable set of five shape sizes, each defaulting to the matching DefaultShapes entry.
 */
package unnamed

data class Shapes(
    val extraSmall: Shape = DefaultShapes.extraSmall,
    val small: Shape = DefaultShapes.small,
    val medium: Shape = DefaultShapes.medium,
    val large: Shape = DefaultShapes.large,
    val extraLarge: Shape = DefaultShapes.extraLarge
)
