package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import dev.Flunch1.R

/**
 * The subscriptions screen's top bar: its title and a back button, with a progress bar under it
 * while a change is being sent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionTopBar(onBackRequested: () -> Unit, isLoading: Boolean) {
    Column {
        CenterAlignedTopAppBar(
            title = {
                Text(
                    text = stringResource(id = R.string.screen_profile_subscription),
                    color = ColorPalette.textPrimary,
                    style = AppTypography.readexTitle18,
                )
            },
            navigationIcon = {
                IconButton(onClick = onBackRequested) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_24back),
                        contentDescription = stringResource(id = R.string.generic_accessibility_back_cta_description),
                        tint = ColorPalette.textPrimary,
                    )
                }
            },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = ColorPalette.screenBackground),
        )
        if (isLoading) {
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth(),
                color = ColorPalette.progressIndicator,
                trackColor = ColorPalette.progressTrack,
            )
        }
    }
}
