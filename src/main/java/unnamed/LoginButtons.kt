/*
 * Draws the login screen as a centred title above two stacked buttons, log in and create account,
 * whose click handlers are built from the caller's callbacks together with the usage tracker taken
 * from the composition.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

@Composable
fun LoginButtons(
	onLoginRequested : () -> Unit,
	onCreateAccountRequested : () -> Unit
) {
	val style: TextStyle = AppTypography.title

	val buttonWithTitleTextColor = AppColors.titleText
	
	// Comes from a composition local, so the buttons use whichever tracker an ancestor provides.
	val tracker : GenericUsageTracker = LocalTrackers.current
	
	// The top padding is 64dp plus 8dp, so 72dp in all.
	Column(
		modifier = Modifier
			.padding(
				start = 16.dp,
				top = 64.dp + 8.dp,
				end = 16.dp,
				bottom = 32.dp
			)
	) {
		// Longer title strings are cut off after two lines.
		Text(
			text = stringResource(R.string.screen_login_password_title_label),
			modifier = Modifier.fillMaxWidth(),
			style = style,
			color = buttonWithTitleTextColor,
			textAlign = TextAlign.Center,
			maxLines = 2
		)

		renderHeader(
			modifier = Modifier
				.height(28.dp)
		)
		
		IconButton(
			modifier = Modifier
				.padding(horizontal = 24.dp),
			onClick = remember(onLoginRequested, tracker) {
				// remember keeps the handler between recompositions and builds it again, through
				// loginClick, only when the callback or the tracker changes.
				onLoginRequested.loginClick(
					tracker,
				)
			},
			iconRes = R.string.screen_login_password_button_label,
		)

		renderHeader(
			modifier = Modifier
				.height(24.dp)
		)

		OutlinedIconButton(
			modifier = Modifier
				.padding(horizontal = 24.dp),
			onClick = remember(onCreateAccountRequested, tracker) {
				// Same keyed remember as the login button, so createAccountClick runs only when
				// its keys change.
				onCreateAccountRequested.createAccountClick(
					tracker,
				)
			},
			iconRes = R.string.screen_welcome_create_account_cta,
		)
	}
}
