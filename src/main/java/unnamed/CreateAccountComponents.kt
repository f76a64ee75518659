/*
 * Holds shared spacing sizes and small composables for account-creation screens. TitledCard
 * resolves its colors and shape from the current theme, builds an optional title label, and hands
 * both to StyledButton. StyledButton draws a Surface holding the label followed by the content in
 * a padded Row. TextWithActions and IconLabel pass their children to custom measure policies, and
 * TextWithActions tags its text and action boxes with layout ids so its policy can tell them
 * apart.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object CreateAccountComponents {

    /**
     * The sizes are plain floats in dp units, converted with .dp where used; TextGap reuses
     * SpaceM, so changing SpaceM also changes the end padding of TextWithActions.
     */
    const val SpaceXL = 30f
    const val SpaceL = 16f
    const val SpaceM = 8f
    const val SpaceS = 6f
    const val TextGap = SpaceM
    const val ButtonHeight = 48f
    const val MinHeight = 68f

    @Composable
    fun TextWithActions(text: @Composable () -> Unit, action: @Composable () -> Unit) {
        // Le texte et l'action sont placés par une mesure dédiée.
        Layout(
            {
                // The "text" and "action" ids must match the ids the measure policy looks for;
                // only the text box gets 6 dp of vertical padding.
                Box(modifier = Modifier.layoutId("text").padding(vertical = SpaceS.dp)) {
                    text()
                }
                Box(modifier = Modifier.layoutId("action")) {
                    action()
                }
            },
            modifier = Modifier.padding(
                start = SpaceL.dp,
                end = TextGap.dp
            ),
            measurePolicy = remember { TextWithActionsMeasurePolicy() }
        )
    }


    @Composable
    fun StyledButton(
        modifier: Modifier,
        label: (@Composable () -> Unit)?,

        shape: Shape,
        backgroundColor: Color,
        contentColor: Color,
        elevation: Dp,

        content: @Composable () -> Unit,
    ) {

        Surface(
            modifier = modifier,
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor,
            elevation = elevation
        ) {
            Row(modifier = Modifier.padding(horizontal = SpaceL.dp)) {
                // When label is null, nothing is placed before the content in the Row.
                label?.invoke()
                content()
            }
        }

    }

    // Les valeurs par défaut viennent du thème courant.
    @Composable
    fun TitledCard(
        data: UK1,
        modifier: Modifier = Modifier,
        shape: Shape = iI1.a.current.a,
        backgroundColor: Color = jC.a.current.a().copy(alpha = 0.8f).compositeOver(jC.a.current.c()),
        contentColor: Color = jC.a.current.c(),
        actionColor: Color = jC.a.current.let { colors ->
            if (colors.d()) colors.c().copy(alpha = 0.6f).compositeOver(colors.b()) else colors.b.value
        },
        elevation: Dp = 6.dp
    ) {
        // The title label exists only when data.b() is non-null; otherwise label stays null and
        // the card shows just its content.
        val label: (@Composable () -> Unit)? = data.b()?.let {
            { TitleText(actionColor, data, it) }
        }
        // The caller's modifier gets 12 dp of padding added before it reaches the Surface.
        StyledButton(modifier.padding(12.dp), label, shape, backgroundColor, contentColor, elevation) {

            TitledCardContent(data)
        }

    }

    @Composable
    fun IconLabel(content: @Composable () -> Unit) {
        Layout(
            {
                // The single child box pads content by 16 dp horizontally and 6 dp vertically
                // before the measure policy places it.
                Box(modifier = Modifier.padding(horizontal = SpaceL.dp, vertical = SpaceS.dp)) {
                    content()
                }
            },
            measurePolicy = remember { IconLabelMeasurePolicy }
        )
    }


}
