/*
 * Composable content built in a constraint layout scope: a rounded card Surface pinned to the
 * parent's top, and a rotated steak image centred horizontally on that card. Each call resets the
 * scope and recreates its two references. If the helpers hash differs from its value before the
 * reset, onClick is registered as a side effect.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

class SteakCardContent(
    private val stateHolder: MutableState<Unit>,
    private val pagerState: ConstraintLayoutScopeImpl,
    private val onClick: () -> Unit,
    private val headerContent: ComposeLambda
) {


    @Composable
    operator fun invoke() {

        stateHolder.value = Unit

        // The hash is captured before reset, so a change made by this pass's constraint
        // definitions can be detected at the end.
        val hat = pagerState.helpersHashCode
        pagerState.reset()
        val (header, steak) = pagerState.createRefs()
        Surface(
            modifier = pagerState.constrainAs(
                androidx.compose.foundation.layout.f.c, header
            ) { top.linkTo(parent.top) },
            content = headerContent,
            shape = DialogIcon.roundedShape(20.dp, 20.dp),
            color = ColorPalette.card
        )

        val painterResources = loadPainter(R.drawable.img_steak)
        drawPainter(
            painterResources, "", pagerState.constrainAs(
                androidx.compose.foundation.layout.e.j(
                    androidx.compose.foundation.layout.f.j(Modifier, 260f).rotate(-32.89f),
                    0f, 0f, 0f, 90f, 7
                ), steak
            ) {
                centerHorizontallyTo(header)
            })


        // Equal hashes mean the constraint helpers did not change, and no side effect is
        // registered.
        if (hat != pagerState.helpersHashCode) {
            SideEffect(onClick)
        }

    }
}
