package unnamed

import androidx.compose.runtime.Composable
import dev.Flunch1.R

/**
 * The edit screen's top bar: its title and a back button.
 */
@Composable
fun EditPersonalInfoTopBar(onBackRequested: () -> Unit) = BackTopBar(R.string.screen_personal_info_edit_cta, onBackRequested)
