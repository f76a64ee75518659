/*
 * Renders two composable slots, top then bottom, inside ContentRenderer.arrange, using the two
 * spacing values read from AlertDialogStub.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun ContentPairLambda(
    topContent: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit
) {
    val mainAxisSpacing = AlertDialogStub.mainAxisSpacing
    val crossAxisSpacing = AlertDialogStub.crossAxisSpacing
    ContentRenderer.arrange(mainAxisSpacing, crossAxisSpacing) {
        topContent()
        bottomContent()
    }
}
