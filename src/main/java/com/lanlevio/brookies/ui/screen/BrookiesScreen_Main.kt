/*
 * Lays out the main consent page body as one padded column with up to three stacked sections:
 * categories, then underlined clickable links, then styled buttons. A section is drawn only when
 * its list from state.brookiesData is non-null and non-empty. Every colour, font and button size
 * comes from BrookiesUiState. Taps are not handled here: the tapped Link or Button is handed back
 * through onClickLink or onClickButton.
 */
package com.lanlevio.brookies.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanlevio.brookies.models.Button
import com.lanlevio.brookies.models.Link
import com.lanlevio.brookies.ui.common_view.BrookiesCategory
import com.lanlevio.brookies.ui.design_system.BrookiesButton

@Composable
internal fun BrookiesMainContent(
    modifier: Modifier = Modifier,
    state: BrookiesUiState,
    onClickLink: (Link) -> Unit,
    onClickButton: (Button) -> Unit
) {
    // The 24.dp top padding plus the spacer below puts 48.dp above the first section. The button
    // section adds no trailing spacer, so the column ends on the 32.dp bottom padding.
    Column(modifier = modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 32.dp)) {
        Spacer(Modifier.height(24.dp))

        // The safe call makes a null brookiesData count as empty, so the unchecked reads of
        // brookiesData inside this block only run when both the data and its category list exist.
        if (!state.brookiesData?.categories().isNullOrEmpty()) {
            state.brookiesData.categories().forEachIndexed { index, category ->
                BrookiesCategory(
                    title = category.title(),
                    content = category.content(),
                    fontTitle = state.fontTitle,
                    fontContent = state.font,
                    colorTitle = state.mainTextColor,
                    colorContent = state.mainTextColor,
                )
                // Spacers go only between items. With three categories, indices 0 and 1 get a
                // 24.dp gap and index 2 does not, so the section-end spacer is the only gap after
                // the last one.
                if (index != state.brookiesData.categories().lastIndex) {
                    Spacer(Modifier.height(24.dp))
                }
            }
            Spacer(Modifier.height(24.dp))
        }

        if (!state.brookiesData?.links().isNullOrEmpty()) {
            // The tap target is the whole text plus 12.dp above and below it. A link with a null
            // title renders as empty text but can still be tapped.
            state.brookiesData.links().forEachIndexed { index, link ->
                Text(
                    modifier = Modifier
                        .clickable {
                            onClickLink(link)
                        }
                        .padding(vertical = 12.dp),
                    text = link.title ?: "",
                    color = state.linkTextColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = state.font,
                    textDecoration = TextDecoration.Underline,
                )
                if (index != state.brookiesData.links().lastIndex) {
                    Spacer(Modifier.height(8.dp))
                }
            }
            Spacer(Modifier.height(58.dp))
        }

        if (!state.brookiesData?.buttons().isNullOrEmpty()) {
            state.brookiesData.buttons().forEachIndexed { index, button ->
                BrookiesButton(
                    text = button.title ?: "",
                    height = state.buttonHeight,
                    font = state.buttonFont,
                    cornerRadius = state.buttonCornerRadius,
                    capitalized = state.buttonCapitalize,
                    backgroundColor = state.buttonBackgroundColor,
                    textColor = state.buttonTextColor,
                ) {
                    // Only forwards the tapped Button; its type decides what happens in the
                    // caller.
                    onClickButton(button)
                }
                if (index != state.brookiesData.buttons().lastIndex) {
                    Spacer(Modifier.height(12.dp))
                }
            }
        }
    }
}
