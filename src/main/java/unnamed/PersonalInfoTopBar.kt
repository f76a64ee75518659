package unnamed

import androidx.compose.runtime.Composable
import dev.Flunch1.R

/**
 * The personal info screen's top bar: its title and a back button.
 */
@Composable
fun PersonalInfoTopBar(onBackRequested: () -> Unit) = BackTopBar(R.string.screen_profile_profile, onBackRequested)
