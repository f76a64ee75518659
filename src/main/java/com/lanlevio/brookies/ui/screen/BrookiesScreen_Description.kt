/*
 * Draws the description page body from the UI state: a padded text for the current link and a
 * toggleable category item for the current category. Each part is drawn only when its state value
 * is non-null, so both, one or neither may appear, all reusing the same modifier.
 */
package com.lanlevio.brookies.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanlevio.brookies.models.Category
import com.lanlevio.brookies.ui.common_view.BrookiesCategory

@Composable
fun BrookiesDescriptionContent(
    modifier: Modifier = Modifier,
    uiState: BrookiesUiState,
    onCheckedChange: (category: Category, Boolean) -> Unit,
) {
    // A null link content is turned into an empty text by orEmpty rather than skipping the Text.
    uiState.currentLink?.let { link ->
        Text(
            modifier = modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 32.dp),
            text = link.content.orEmpty(),
            color = uiState.mainTextColor,
            fontSize = 18.sp,
            fontFamily = uiState.font
        )
    }

    // The toggle is disabled for mandatory categories. The wrapping lambda is remembered per
    // callback and category, so the same instance is reused across recompositions until either
    // changes. Each toggle reports the category together with the new checked value.
    uiState.currentCategory?.let { category ->
        BrookiesCategory(
            modifier = modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 32.dp),
            title = category.title(),
            content = category.content(),
            checked = category.isEnabled,
            onCheckedChange = remember(onCheckedChange, category) {
                { onCheckedChange(category, it) }
            },
            fontTitle = uiState.fontTitle,
            fontContent = uiState.font,
            colorTitle = uiState.mainTextColor,
            colorContent = uiState.mainTextColor,
            colorLine = uiState.separatorColor,
            enabled = !category.mandatory(),
        )
    }
}
