package com.lanlevio.brookies.ui.common_view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import unnamed.EB

/**
 * Content extends ColumnScope, so it is callable only inside a Column; it stacks two category
 * variants.
 */
object BrookiesCategoryPreview {

    @Composable
    fun ColumnScope.Content() {
        // Omits onCheckedChange and the show-more title and color; the next call passes them with
        // identical text.
        BrookiesCategory(
            categoryTitle = "Utilisation",
            categoryDescription = "Nous conservons vos choix pendant 6 mois. Vous pouvez changer d’avis à tout moment en cliquant sur l’icône «gérer les cookies» dans votre profil.",
            titleFont = FontFamily.Default,
            descriptionFont = FontFamily.Default,
            titleColor = EB.b,
            descriptionColor = EB.b,
        )
        HorizontalDivider()
        BrookiesCategory(
            categoryTitle = "Utilisation",
            categoryDescription = "Nous conservons vos choix pendant 6 mois. Vous pouvez changer d’avis à tout moment en cliquant sur l’icône «gérer les cookies» dans votre profil.",
            onCheckedChange = {},
            showMoreInformationTitle = "Afficher plus d’informations",
            titleFont = FontFamily.Default,
            descriptionFont = FontFamily.Default,
            titleColor = EB.b,
            descriptionColor = EB.b,
            showMoreInformationColor = EB.g,
        )
    }
}
