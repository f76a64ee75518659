/*
 * Composable that passes its modifier, content, enabled state, variant and animation unchanged to
 * RequestButton and adds no behavior of its own.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ContentLambda(
    modifier: Modifier,
    content: ComposeModifier,
    isEnabled: ButtonState,
    variant: ButtonVariant,
    animation: ComposeLambda,
) {
    RequestButton(
        modifier = modifier,
        content = content,
        isEnabled = isEnabled,
        variant = variant,
        animation = animation,
    )
}
