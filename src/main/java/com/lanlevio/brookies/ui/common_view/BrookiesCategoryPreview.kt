/*
 * Shows two sample BrookiesCategory entries with the same French title and body, separated by a
 * HorizontalDivider, for use as preview content. The first passes only the text, fonts and
 * colours. The second also gives an empty onCheckedChange, a subtitle line and a red subtitle
 * colour, so the two variants can be compared one above the other.
 */
package com.lanlevio.brookies.ui.common_view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.graphics.Color

object BrookiesCategoryPreview {

    /**
     * Declared as an extension on ColumnScope, so it can only be called inside a Column-like
     * scope, and its children stack vertically.
     */
    @Composable
    fun ColumnScope.Content() {
        BrookiesCategory(
            title = "Utilisation",
            content = "Nous conservons vos choix pendant 6 mois. Vous pouvez changer d’avis à tout moment en cliquant sur l’icône «gérer les cookies» dans votre profil.",
            fontTitle = FontFamily.Default,
            fontContent = FontFamily.Default,
            colorTitle = Color.Black,
            colorContent = Color.Black,
        )
        HorizontalDivider()
        // The empty onCheckedChange lambda ignores any toggle, so this entry has no state to keep
        // in sync.
        BrookiesCategory(
            title = "Utilisation",
            content = "Nous conservons vos choix pendant 6 mois. Vous pouvez changer d’avis à tout moment en cliquant sur l’icône «gérer les cookies» dans votre profil.",
            onCheckedChange = {},
            subtitle = "Afficher plus d’informations",
            fontTitle = FontFamily.Default,
            fontContent = FontFamily.Default,
            colorTitle = Color.Black,
            colorContent = Color.Black,
            colorSubtitle = Color.Red,
        )
    }
}
