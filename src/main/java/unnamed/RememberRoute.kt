/*
 * Supplies a measure policy for an arrangement and a horizontal alignment. One prebuilt policy is
 * shared for the default pair, and any other pair gets a policy kept in the composer between
 * recompositions.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal val defaultRoute: MeasurePolicy2 =
    MeasurePolicy2(Qc.c, W2.a.m)

/*
 * Returns [defaultRoute] for the default arrangement and alignment, otherwise a policy
 * remembered in [composer] that is rebuilt whenever either argument changed.
 */
@PublishedApi
internal fun rememberRoute(
    arrangement: Qc.m,
    horizontalAlignment: Dl.a,
    composer: wF,
    changedFlags: Int,
): MeasurePolicy2 {
    return if (arrangement == Qc.c && horizontalAlignment == W2.a.m) {
            composer.M(-1446569784)
            composer.E()
            defaultRoute
        } else {
            composer.M(-1446515937)
            // For each argument, a set changed bit (4 for arrangement, 32 for alignment) counts as
            // changed. When the masked bits xor 6 or 0x30 exceed 4 or 32, composer.L is asked
            // instead; with changedFlags 0, both arguments go through composer.L.
            val changed = ((changedFlags and 0xe xor 6) > 4 && composer.L(arrangement) || changedFlags and 6 == 4) or
                    ((changedFlags and 0x70 xor 0x30) > 32 && composer.L(horizontalAlignment) || changedFlags and 0x30 == 32)
            var value = composer.g()
            if (changed || value === wF.a.a) {
                value = MeasurePolicy2(arrangement, horizontalAlignment)
                composer.F(value)
            }
            val policy = value as MeasurePolicy2
            composer.E()
            policy
        }
}
