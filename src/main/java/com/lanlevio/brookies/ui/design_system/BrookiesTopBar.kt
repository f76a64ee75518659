/*
 * Draws a Material 3 top app bar from caller-supplied colours and font. The title and back button
 * each appear only when their argument is non-null. A preview below stacks a bar without a back
 * action and a bar with one.
 */
package com.lanlevio.brookies.ui.design_system

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanlevio.brookies.R
import com.lanlevio.brookies.ui.design_system.preview.PreviewColumn
import com.lanlevio.brookies.util.extension.getColor

/**
 * The opt-in is needed because Material 3 marks TopAppBar as experimental. Colours and font have
 * no defaults, so every caller must pass them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BrookiesTopBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    backAction: (() -> Unit)? = null,
    backgroundColor: Color,
    contentColor: Color,
    fontFamily: FontFamily
) {
    // The 12dp shadow is chained after the caller's modifier, so it is applied whatever the caller
    // passes. The back icon is tinted with an explicit ColorFilter because Image does not read the
    // content colour that navigationIconContentColor provides.
    TopAppBar(
        modifier = modifier.shadow(12.dp),
        title = {
            if (title != null) {
                // A null title leaves the slot empty. The size is fixed at 18sp, and only the
                // family can be configured.
                Text(
                    text = title,
                    fontFamily = fontFamily,
                    fontSize = 18.sp,
                )
            }
        },
        navigationIcon = {
            if (backAction != null) {

                // Back icon without ripple feedback
                Image(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = stringResource(R.string.common_back),
                    modifier = Modifier
                        .padding(12.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = backAction
                        ),
                    colorFilter = ColorFilter.tint(contentColor)
                )

            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = backgroundColor,
            navigationIconContentColor = contentColor,
            titleContentColor = contentColor
        )
    )
}

@Preview
@Composable
private fun BrookiesTopBarPreview() {
    // The dark gray backdrop lets the white bar's edges and shadow show.
    PreviewColumn(
        color = Color.DarkGray
    ) {
        // No backAction is passed, so this bar has no navigation icon.
        BrookiesTopBar(
            title = "Gérer mes cookies",
            backgroundColor = Color("#FFFFFF".getColor()),
            contentColor = Color("#000000".getColor()),
            fontFamily = FontFamily.Default
        )
        // An empty lambda is enough to make the back icon appear, tinted white on the purple bar.
        BrookiesTopBar(
            title = "Gérer mes cookies",
            backAction = {},
            backgroundColor = Color("#6200ee".getColor()),
            contentColor = Color("#FFFFFF".getColor()),
            fontFamily = FontFamily.Default
        )
    }
}
