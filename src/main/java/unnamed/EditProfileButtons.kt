package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

/** Buttons to go to edition mode of the Profile page.*/
@Composable
fun EditProfileButtons(
	onEditProfileClick : () -> Unit,
	onEditPasswordClick : () -> Unit
) {

	// The same 12dp Spacer goes before, between and after the two buttons, so the spacing
	// stays even. Change all three together.
	Column(
		modifier = Modifier
			.padding(horizontal = 16.dp)
	) {
		Spacer(
			modifier = Modifier
				.height(12.dp)
		)
		/** Edit profile button.*/
		IconButton(
			onClicked = onEditProfileClick,
			icon = R.string.screen_personal_info_edit_cta,
		)
		Spacer(
			modifier = Modifier
				.height(12.dp)
		)
		/** Edit password button.*/
		OutlinedIconButton(
			onClicked = onEditPasswordClick,
			icon = R.string.screen_personal_info_edit_password_cta,
		)
		Spacer(
			modifier = Modifier
				.height(12.dp)
		)
	}
}
