package unnamed

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.lanlevio.myflunch.model.slide.SlideContent

class SlidePagerContent(
    val slides: List<SlideContent> ,
    val context: Context ,
    val onItemClick: (String, String) -> Unit ,
) {

    @Composable
    fun Page(page: Int) {
        // page must be a valid index into slides, or this throws.
        val financingSlide = slides[page]

        // The click action is remembered per slide and callback, so recomposition reuses it until
        // either changes.
        AsyncImage(
            model = context.buildRequest(financingSlide.imageUrl()),
            contentDescription = financingSlide.imageDescription(),
            modifier = Modifier
                .fillMaxWidth()
                .clickableItem(remember(financingSlide, onItemClick) { SlideClickAction(financingSlide, onItemClick) }),
            contentScale = ContentScale.Crop,
        )
    }
}
