/*
 * Renders caller-supplied content in a Row that is centered both horizontally and vertically and
 * padded by the given PaddingValues, with a minimum width and height taken from qp.a and qp.b.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class PaddedContentComposable(
    private val layoutScope: PaddingValues,
    private val content: @Composable RowScope.() -> Unit,
) {
    @Composable
    operator fun invoke() {
        // defaultMinSize comes before padding in the chain, so the minimum applies to the outer
        // size including the padding, not to the content area alone.
        Row(
            modifier = Modifier
                .defaultMinSize(minWidth = qp.a, minHeight = qp.b)
                .padding(layoutScope),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}
