/*
 * Material 3 top app bar for the home tab, with the logo image as title and one icon button as
 * action, coloured from ColorPalette.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

/**
 * The home tab's top bar: the logo, and the button that opens the fidelity card.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeTopBar(topBarState: TopAppBarState, onFidelityCardRequested: () -> Unit) {
    // pinnedScrollBehavior keeps the bar fixed while content scrolls; topBarState is hoisted by
    // the caller, which owns its scroll offsets.
    TopAppBar(
        title = {
            Image(
                painter = painterResource(id = R.drawable.logoflunch),
                contentDescription = stringResource(id = R.string.app_name),
                modifier = Modifier.height(32.dp),
            )
        },
        actions = {
            IconButton(onClick = onFidelityCardRequested) {
                // The icon is the button's only content, so its contentDescription is what screen
                // readers announce for the fidelity-card action.
                Icon(
                    painter = painterResource(id = R.drawable.ic_24cartedematerialise),
                    contentDescription = stringResource(id = R.string.screen_fidelity_card_title_label),
                    tint = ColorPalette.textPrimary,
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = ColorPalette.headerBackground),
        scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(topBarState),
    )
}
