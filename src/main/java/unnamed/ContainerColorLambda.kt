/*
 * Provides the container color and default text style, then renders content.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun ContainerColorLambda(
    containerColor: Long,
    content: @Composable () -> Unit,
) {
    ProvideColorAndTextStyle(containerColor, textStyleFor(TypographyToken.Default)) {
        content()
    }
}
