/*
 * Implements the (Composer, Int) -> Unit shape that Composer.compose casts composable lambdas to,
 * so the header can be passed where that shape is expected.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The text side of a coupon card ([CouponCardContent]): the title, then the subtitle under it.
 */
class CouponCardHeader(private val title: String, private val subtitle: String) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and composer.skipping is true, nothing has
        // changed, so the last output is kept and the group is skipped.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        composer.compose {
            Column(Modifier.padding(16.dp)) {
                Text(
                    text = title,
                    color = ColorPalette.textPrimary,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    style = AppTypography.readexTitle15,
                )
                Spacer(Modifier.height(8.dp))
                Text(text = subtitle, color = ColorPalette.textSecondary, style = AppTypography.openSansCaption12)
            }
        }
    }
}
