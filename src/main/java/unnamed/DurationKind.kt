/*
 * Three display durations: short, long, or with no set end.
 */
package unnamed

enum class DurationKind {
    Short,

    Long,

    Indefinite,
}
