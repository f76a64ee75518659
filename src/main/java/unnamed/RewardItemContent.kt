/*
 * Draws a reward tile as a column. The top is a square image clipped to a path-based shape, or an
 * empty space of the same size when the reward has no small image result. The title follows in at
 * most two lines. The fillMaxWidth flag sets the look: when it is false, the tile gets the
 * disabled background color and is drawn at 20% opacity.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.lanlevio.myflunch.model.fidelity.rewards.data.Reward

@Composable
fun RewardItemContent(
    fillMaxWidth: Boolean,
    modifier: Modifier,
    reward: Reward
) {
    val shapeModifier =
        if (fillMaxWidth) modifier.fillMaxSize() else modifier.fillMaxSize().background(ColorPalette.disabledBackground).alpha(
            0.2f
        )

    Column(
        modifier = shapeModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        when (val smallImage = reward.smallImageResult) {
            // The spacer uses the image's weight and 1:1 ratio, so the title sits in the same
            // place whether or not an image exists.
            null -> Spacer(modifier = modifier.weight(1f).aspectRatio(1f))
            else -> {
                val drawable = smallImage.drawable
                AsyncImage(
                    model = drawable ?: smallImage.request,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .aspectRatio(1f)
                        .clip(
                            SvgPathShape(
                                "M0 8C0 3.58172 3.58172 0 8 0H140C144.418 0 148 3.58172 148 8V140C148 144.418 144.418 148 140 148H33.8841C29.9348 148 26.1251 146.539 23.188 143.899L5.30395 127.824C1.92807 124.789 0 120.464 0 115.924V8Z"
                            )
                        )
                )
            }
        }

        // Padding comes before fillMaxWidth, so the text is 18 dp narrower than the column.
        Text(
            text = reward.title,
            style = AppTypography.openSansBody14,
            color = ColorPalette.textPrimary,
            maxLines = 2,
            modifier = Modifier
                .padding(
                    top = 8.dp,
                    bottom = 5.dp,
                    start = 9.dp,
                    end = 9.dp
                )
                .fillMaxWidth()
        )
    }
}
