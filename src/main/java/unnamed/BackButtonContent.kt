/*
 * Draws a 48 by 48 dp circular tappable area that calls onBack and centers either the back or the
 * close drawable inside it. The accessibility description is the same back string in both cases.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

/**
 * 48dp back button; shows a close icon instead when [useCloseIcon] is set.
 */
@Composable
fun BackButtonContent(onBack: () -> Unit, useCloseIcon: Boolean = false) {
    // Clipping to the circle before clickable keeps the press indication drawn inside the round
    // shape.
    val backModifier = Modifier.height(48.dp).width(48.dp).clip(
        CircleShape
    ).clickable { onBack() }
    
    Box(modifier = backModifier) {
        // The image keeps its own size and sits centered in the box.
        Image(
            painter = painterResource(
                if (useCloseIcon) R.drawable.ic_24close else R.drawable.ic_24back
            ),
            contentDescription = stringResource(R.string.generic_accessibility_back_cta_description),
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
