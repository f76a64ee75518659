/*
 * Two top bars: a fidelity card wrapper that fixes the title resource, and the shared Material3
 * centred bar it delegates to, which the edit screen also uses.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import dev.Flunch1.R

/**
 * The fidelity card's top bar: its title and a back button.
 */
@Composable
fun FidelityCardTopBar(onBackRequested: () -> Unit) = BackTopBar(R.string.screen_fidelity_card_title_label, onBackRequested)

/**
 * A screen's top bar: its title and a back button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackTopBar(@StringRes title: Int, onBackRequested: () -> Unit) {
    // The title, icon tint and container colour all come from the app palette, so the bar matches
    // the screen background instead of Material's default surface.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = stringResource(id = title),
                color = ColorPalette.textPrimary,
                style = AppTypography.readexTitle18,
            )
        },
        navigationIcon = {
            IconButton(onClick = onBackRequested) {
                // The back icon is a drawable resource with a localized description, and its tint
                // matches the title text.
                Icon(
                    painter = painterResource(id = R.drawable.ic_24back),
                    contentDescription = stringResource(id = R.string.generic_accessibility_back_cta_description),
                    tint = ColorPalette.textPrimary,
                )
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = ColorPalette.screenBackground),
    )
}
