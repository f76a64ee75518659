/*
 * Draws one pager page as a full-width, cropped image loaded asynchronously from the slide's URL.
 * A click runs a SlideActionCallback built for that slide.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.clickable
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.lanlevio.myflunch.model.slide.SlideContent

class SlidePagerContent(
    val slides: List<SlideContent> ,
    val context: Context ,
    val onItemClick: (String, Boolean) -> Unit ,
) {

    @Composable
    fun Page(page: Int) {
        // page must be a valid index into slides, or the list access throws.
        val financingSlide = slides[page]

        // remember, keyed on the slide and onItemClick, reuses the click callback until either key
        // changes, so recomposition does not create a new one.
        AsyncImage(
            model = ImageRequest.Builder(context).data(financingSlide.imageUrl()).build(),
            contentDescription = financingSlide.imageDescription(),
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = remember(financingSlide, onItemClick) { SlideActionCallback(financingSlide, onItemClick) }::invoke),
            contentScale = ContentScale.Crop,
        )
    }
}
