/*
 * Lays out a reward card as a column. It shows a square image clipped to PieSliceShape, a title, a
 * subtitle, an optional points badge, a description and a button, separated by fixed-height
 * spacers.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageResult
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Surface
import androidx.compose.material3.Text

@Composable
fun RewardCardContent(
    image: ImageResult?,
    title: String,
    subtitle: String,
    points: Long?,
    description: String,
    disabled: Boolean,
    onClick: () -> Unit,
    buttonText: String
) =
    Column(Modifier) {
        // The loaded image is shown as a drawable; without one, the request itself is the model.
        val drawable = image?.drawable
        // aspectRatio(1f) after fillMaxWidth makes the image as tall as it is wide. The padding
        // comes before the clip, so the shape is cut inside the 16dp inset. The background follows
        // the clip, so it is clipped to the same shape. When image is null, the model is null.
        AsyncImage(
            model = drawable ?: image?.request,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .padding(top = 16.dp, start = 16.dp, end = 16.dp)
                .clip(PieSliceShape)
                .background(AppColors.imageBackground, RectangleShape),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Title and subtitle share the 16dp side inset used by the image.
        Text(
            title,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = AppColors.textPrimary,
            style = AppTypography.readexHeadline28
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            subtitle,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = AppColors.textPrimary,
            style = AppTypography.openSansCaption12
        )
        // The badge and its 12dp spacer are added only when points is non-null, so a value of zero
        // still shows a badge.
        points?.let {
            Spacer(modifier = Modifier.height(12.dp))
            Surface(
                modifier = Modifier.padding(start = 16.dp),
                shape = RoundedCornerShape(12.dp),
                color = AppColors.pointsBackground
            ) {
                // The number is shown as plain toString output with no grouping or unit.
                Text(points.toString())
            }
        }
        Spacer(modifier = Modifier.height(14.dp))
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = description,
            color = AppColors.textSecondary,
            style = AppTypography.readexLabel
        )
        Spacer(modifier = Modifier.height(46.dp))
        // The button uses a 14dp inset, slightly narrower than the 16dp used by the text above,
        // and stays disabled while disabled is true.
        TextButton(
            modifier = Modifier.padding(horizontal = 14.dp),
            enabled = !disabled,
            onClicked = onClick,
            label = buttonText
        )

        // Leaves 30dp of space below the button at the bottom of the card.
        Spacer(modifier = Modifier.height(30.dp))
    }
