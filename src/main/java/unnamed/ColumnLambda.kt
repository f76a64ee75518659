/*
 * Wraps content in a Column whose modifier is built from Modifier, the SizeDefaults width and
 * height and the given modifier argument, using shared arrangement and alignment.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ColumnLambda(
    modifier: ContentPadding,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        androidx.compose.foundation.layout.e.e(
            androidx.compose.foundation.layout.f.a(Modifier, SizeDefaults.width, SizeDefaults.height),
            modifier
        ),
        Arrangements.contentArrangement,
        Alignments.contentAlignment,
        content = content
    )
}
