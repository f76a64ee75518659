/*
 * Lays out a titled horizontal slider of news slides and passes each slide's tap, with its URL and
 * PDF flag, straight up to the caller.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanlevio.myflunch.model.slide.SlideContent

/**
 * A titled slider section: the title [titleId] above the pager of [slides]; a slide's tap opens
 * its link through [onWebViewRequested].
 */
@Composable
fun NewsSection(
    slides: List<SlideContent>?,
    titleId: Int,
    onWebViewRequested: (url: String, isPdf: Boolean) -> Unit,
) {
    // The title gets its own 16 dp side padding, while the list below gets a bare Modifier with no
    // padding.
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(titleId),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = ColorPalette.secondary,
            style = AppTypography.readexHeadline21,
        )
        Spacer(Modifier.height(16.dp))
        // The slides go through ItemList's restaurants parameter, and a null list is passed on as
        // it is.
        ItemList(
            modifier = Modifier,
            restaurants = slides,
            onItemTap = onWebViewRequested,
        )
    }
}
