/*
 * Draws an underlined label, an 8 dp gap and an 18 dp icon, one after another, as the inside of a
 * button. Colors and text style come from ColorPalette and AppTypography.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

/**
 * Contenu du bouton :
 * affiche le texte, un espace puis une icône.
 */
class TextButtonContent(
    val label: String
)  {

    @Composable
    operator fun invoke() {

        val contentColor = ColorPalette.textButton
        val style = AppTypography.readexTitle15
        val textDecoration = TextDecoration.Underline

        // Contenu principal
        Text(label, color = contentColor, textDecoration = textDecoration, style = style)


        // Espace entre le texte et l'icône
        Spacer(Modifier.width(8.dp))
        val modifier = Modifier.size(18.dp)
        val iconRes = dev.Flunch1.R.drawable.ic_24give_up
        // A null description marks the icon as decorative, so accessibility services skip it.
        val contentDescription = null
        val painter = painterResource(id = iconRes)

        // Icône


        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier


        )
    }


}
