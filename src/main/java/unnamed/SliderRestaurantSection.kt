/*
 * Wraps ItemList and forwards picture clicks to webUrl.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanlevio.myflunch.model.sliderrestaurant.SliderRestaurant

/**
 * The restaurant's pictures as a pager ([ItemList]); a picture with a link opens it through
 * [webUrl], with the picture's label.
 */
@Composable
fun SliderRestaurantSection(showImages: SliderRestaurant, webUrl: (String, String) -> Unit) {
    // The label comes from the first picture whose actionUrl equals the clicked URL, and is empty
    // when none matches; the pager's second argument is ignored.
    ItemList(Modifier, showImages) { url, _ ->
        webUrl(url, showImages.firstOrNull { it.actionUrl() == url }?.imageDescription().orEmpty())
    }
}
