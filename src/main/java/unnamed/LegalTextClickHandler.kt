/*
 * Click callback for a ClickableText: the first annotation covering the tapped offset, of any tag,
 * has its item opened as a URI, and unannotated offsets do nothing.
 */
package unnamed

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString

/**
 * A tap on the legal text: the link annotated at that offset (the personal-data page or the
 * mailto address) is opened.
 */
class LegalTextClickHandler(
    private val text: AnnotatedString,
    private val uriHandler: UriHandler,
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        text.getStringAnnotations(offset, offset).firstOrNull()?.let { uriHandler.openUri(it.item) }
    }
}
