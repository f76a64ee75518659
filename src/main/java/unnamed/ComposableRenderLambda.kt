/*
 * Captures eleven values at construction and, when invoked with a composer, forwards all of them
 * plus that composer to first.render. The incoming changed argument is ignored; the flags passed
 * on are derived from ninth.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ComposableRenderLambda(
    val first: ComposeOwner,
    val bool1: Boolean,
    val second : Boolean,
    val third : ComposeState,
    val forth: androidx.compose.ui.d.a,
    val fifth : ComposeContext,
    val sixth: ComposeModifier,
    val seventh : Float,
    val eight :Float,
    val ninth: Int,
    val tenth: Int
) : Lambda<Unit>(2), Function2<ComposeRecorder, Int, Unit> {
     override operator fun invoke(composer: ComposeRecorder, changed: Int) {
        // ninth has its lowest bit forced on before ComposeFlags.update, e.g. 6 or 1 gives 7,
        // while 7 stays 7.
        first.render(
        bool1, second,
        third, forth, fifth, sixth, seventh, eight, composer, ComposeFlags.update(ninth or 1), tenth
    )
    }
}
