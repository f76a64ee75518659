/*
 * Draws an animated circular progress indicator. DrawIndicator converts the size to a stroke in
 * pixels and drives gradient offset, sweep, start angle and rotation from one infinite transition.
 * It hands these animation states, the colours and the stroke to a remembered IndicatorDrawer,
 * which a canvas draws inside a modifier that carries the indicator semantics. drawArc draws one
 * stroked arc inside the draw scope.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object IndicatorDefaults {

    @JvmField
    val indicatorSize = 40f

    private val easeOutBreakpointBoost = Easing(0.2f, 0f, 0.8f, 1f)
    private val easeInFullRotation = Easing(0.4f, 0f, 1f, 1f)
    private val easeOutLinear = Easing(0f, 0f, 0.65f, 1f)
    private val metricSpring = Easing(0.1f, 0f, 0.45f, 1f)

    @JvmField
    val indicatorColor = Easing(0.4f, 0f, 0.2f, 1f)
    @Composable
    @JvmStatic
    fun  DrawIndicator(
        size: Dp,
        strokeCap: Int = 2,
        trackColor: Long,
        color: Long = ThemeColors.indicatorDefault,
        modifier: Modifier
    ){

        val density = CompositionLocals.localDensity.current
        // size is used as the stroke width, converted with the current density; for example, 4 dp
        // at density 2.5 gives 10 px.
        val stroke = with(density) {
            Stroke(
                width = size.toPx(), cap = strokeCap
            )
        }

        val infiniteTransition = rememberInfiniteTransition()

        // Shared cycle length in milliseconds: the gradient offset steps from 0 to 5 over the full
        // 6660 ms, while rotation repeats every 1332 ms.
        val totalAnimationCycleDuration = 6_660

        val gradientOffset = infiniteTransition.animateValue(
            initialValue = 0, targetValue = 5,
            typeConverter = VectorConverters.intConverter,
            animationSpec = infiniteRepeatable(
                animation = TweenSpecs(durationMillis = totalAnimationCycleDuration, easing = Easings.cycleEasing),
            ),
        )

        val sweep = infiniteTransition.animateFloat(
            initialValue = 0f, targetValue = 290f,
            animationSpec = infiniteRepeatable(
                animation = keyframes(remember { IndexedKeyframes(1) }),
            )
        )
        val startAngle = infiniteTransition.animateFloat(
            initialValue = 0f, targetValue = 290f,
            animationSpec = infiniteRepeatable(
                animation = keyframes(remember { StartAngleKeyframes() }),
            )
        )

        val rotation = infiniteTransition.animateFloat(
            initialValue = 0f, targetValue = 286f,
            animationSpec = infiniteRepeatable(
                animation = TweenSpecs(
                    durationMillis = totalAnimationCycleDuration / 5,
                    easing = Easings.cycleEasing
                ),
            )
        )

        val drawModifier = androidx.compose.foundation.layout.f.j(
            ClickableModifier.semantics(modifier, true, IndicatorSemantics()),
            indicatorSize
        )

        // The animation states are passed as holders rather than read values, so these keys stay
        // the same between frames and the drawer is not rebuilt on every frame.
        val painter = remember(stroke,gradientOffset,sweep,startAngle,rotation,trackColor,color) {
            IndicatorDrawer(
                size,
                color,
                trackColor,
                gradientOffset,
                sweep,
                startAngle,
                rotation,
                stroke,
            )
        }

        CanvasComposables.drawCanvas(drawModifier, painter)

    }

    @JvmStatic
    fun DrawScope.drawArc(rotation: Float, startAngle: Float, trackColor: Long, stroke: Stroke){
        // Insets the arc by half the stroke width so the stroke stays inside the scope; a width of
        // 100 px and a stroke of 8 px give a 92 by 92 box at (4, 4). The height is taken from the
        // width, so the arc is always circular. rotation becomes the start angle and startAngle
        // becomes the sweep.
        val offset = stroke.width / 2
        drawArc(
            color = Color(trackColor.toULong()),
            startAngle = rotation,
            sweepAngle = startAngle,
            useCenter = false,
            topLeft = Offset(offset, offset),
            size = Size(size.width - offset * 2, size.width - offset * 2),
            style = stroke
        )
    }

}
