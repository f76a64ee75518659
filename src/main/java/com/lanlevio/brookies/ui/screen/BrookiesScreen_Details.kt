/*
 * Renders a details screen as one top-aligned column, reading every color, font and button style
 * from BrookiesUiState and sending every user action to caller-supplied callbacks, with no state
 * of its own. Content goes top to bottom: the preferences text, an optional underlined link, the
 * allow and deny buttons, then the category list. Each block after the text is drawn only when its
 * data is present.
 */
package com.lanlevio.brookies.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanlevio.brookies.R
import com.lanlevio.brookies.models.Button
import com.lanlevio.brookies.models.Category
import com.lanlevio.brookies.models.Link
import com.lanlevio.brookies.ui.common_view.BrookiesCategory
import com.lanlevio.brookies.ui.design_system.BrookiesButton

@Composable
fun BrookiesDetailsContent(
    modifier: Modifier = Modifier,
    uiState: BrookiesUiState,
    onClickCategory: (Category) -> Unit,
    onClickButton: (Button) -> Unit,
    onCheckedChange: (Category, Boolean) -> Unit,
    link: Link? = null,
    onLinkClick: (Link) -> Unit = { }
) {
    // Status-bar padding comes first so the 24dp top padding is measured below the system bar, not
    // under it.
    Column(
        modifier = modifier
            .statusBarsPadding()
            .padding(top = 24.dp, start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = uiState.brookiesData?.preferencesContent().toString(),
            color = uiState.mainTextColor,
            fontSize = 16.sp,
            fontFamily = uiState.font
        )

        // The link block, with its 24dp lead-in spacer, is left out entirely when no link is
        // passed. The default onLinkClick does nothing, so a link shown without a handler is
        // inert.
        if (link != null) {
            Spacer(modifier = Modifier.height(24.dp))
            // A null title renders as empty text, but the vertical 12dp padding still gives the
            // row a tappable area.
            Text(
                text = link.title ?: "",
                modifier = Modifier
                    .clickable { onLinkClick.invoke(link) }
                    .padding(vertical = 12.dp),
                color = uiState.linkTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight(600),
                fontFamily = uiState.font,
                textDecoration = TextDecoration.Underline
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // The allow button appears only when allowButtonTitle() returns non-null. The button
        // object itself goes back through onClickButton, so the caller tells allow from deny by
        // that object.
        uiState.brookiesData?.allowButtonTitle()?.let { button ->
            BrookiesButton(
                text = button.title ?: "",
                height = uiState.buttonHeight,
                font = uiState.buttonFont,
                cornerRadius = uiState.buttonCornerRadius,
                backgroundColor = uiState.buttonBackgroundColor,
                textColor = uiState.buttonTextColor,
                onClick = { onClickButton.invoke(button) }
            )
            // This 12dp gap belongs to the allow button. It is kept even when no deny button
            // follows, so the space before the categories is then 12dp plus 24dp.
            Spacer(modifier = Modifier.height(12.dp))
        }

        uiState.brookiesData?.denyButtonTitle()?.let { button ->
            BrookiesButton(
                text = button.title ?: "",
                height = uiState.buttonHeight,
                font = uiState.buttonFont,
                cornerRadius = uiState.buttonCornerRadius,
                backgroundColor = uiState.buttonBackgroundColor,
                textColor = uiState.buttonTextColor,
                onClick = { onClickButton.invoke(button) }
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Returning early from let on an empty list skips the trailing 24dp spacer too, so an
        // empty category list adds no space.
        uiState.brookiesData?.categories()?.let { categories ->
            if (categories.isEmpty()) return@let

            // Each toggle and each row tap passes that row's Category to the caller. The row is
            // passed as disabled when the category is mandatory.
            uiState.brookiesData!!.categories().forEachIndexed { index, category ->
                BrookiesCategory(
                    title = category.title(),
                    content = category.content(),
                    checked = category.isEnabled,
                    onCheckedChange = { checked ->
                        onCheckedChange.invoke(category, checked)
                    },
                    subtitle = stringResource(R.string.brookies_detail_more),
                    fontTitle = uiState.fontTitle,
                    fontContent = uiState.font,
                    colorTitle = uiState.mainTextColor,
                    colorContent = uiState.mainTextColor,
                    colorSubtitle = uiState.linkTextColor,
                    colorLine = uiState.separatorColor,
                    onClick = { onClickCategory.invoke(category) },
                    enabled = !category.mandatory(),
                    maxLines = 3
                )
                // Spacers go only between rows. For example, three categories get two 24dp gaps,
                // and the spacer after the loop supplies the bottom margin.
                if (index != uiState.brookiesData!!.categories().lastIndex) {
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
