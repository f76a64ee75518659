/*
 * Returns the body lambda for a scaffold instead of composing directly, so the caller can pass it
 * as scaffold content and receive the padding to apply. Inside a white Box, a scrolling Column
 * stacks identity, notification toggles, favorite restaurant, address, an optional partner code
 * and a delete action. A rounded Surface holding the edit buttons is layered over the bottom, and
 * a progress bar over the top while loading. All values and callbacks come from the caller, and
 * nothing is stored here.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanlevio.myflunch.model.account.entites.UserAccount
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import dev.Flunch1.R

/** Builds the scaffold body of the personal info screen. */
fun PersonalInfoContent(
    showLoading: Boolean,
    userAccount: UserAccount?,
    smsEnabled: Boolean,
    onSmsChanged: (Boolean) -> Unit,
    smsTraiteurEnabled: Boolean,
    onSmsTraiteurChanged: (Boolean) -> Unit,
    newsletterEnabled: Boolean,
    onNewsletterChanged: (Boolean) -> Unit,
    emailTraiteurEnabled: Boolean,
    onEmailTraiteurChanged: (Boolean) -> Unit,
    enabled: Boolean,
    favoriteRestaurant: RestaurantInfos?,
    onDeleteAccountClicked: (Boolean) -> Unit,
    onEditClicked: () -> Unit,
    onEditPasswordClicked: () -> Unit,
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    Box(
        modifier = Modifier
            .padding(paddingValues)
            .background(Color.White)
            .fillMaxSize(),
    ) {
        // Only this Column scrolls; the Box layers its children in order, so the Surface and the
        // progress bar declared after it are drawn over it rather than below it.
        Column(
            modifier = Modifier
                .background(Color.White)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {
            Spacer(Modifier.height(32.dp))
            IdentitySection(userAccount)
            Spacer(Modifier.height(40.dp))
            // Arguments are positional, and the four toggles share the types Boolean and (Boolean)
            // -> Unit, so a swapped pair would still compile but wire the wrong switch; enabled is
            // passed last for the whole section.
            NotificationSection(smsEnabled, onSmsChanged, smsTraiteurEnabled, onSmsTraiteurChanged, newsletterEnabled, onNewsletterChanged, emailTraiteurEnabled, onEmailTraiteurChanged, enabled
            )
            Spacer(Modifier.height(40.dp))
            Text(
                text = stringResource(R.string.screen_personal_info_favorite_restaurant_title),
                color = AppColors.TextPrimary,
                style = AppTypography.readexTitle18,
            )
            Spacer(Modifier.height(8.dp))
            // value becomes null when there is no favorite restaurant, and emptyLabel is passed
            // alongside for that case.
            PersonalInfoField(
                textId = R.string.screen_personal_info_favorite_restaurant_label,
                emptyLabel = R.string.screen_edit_personal_info_empty_favorite_restaurant_label,
                value = favoriteRestaurant?.nameWithAddress(),
            )
            Spacer(Modifier.height(40.dp))
            AddressSection(userAccount)
            val partnerCode = userAccount?.partnerCode
            // isNullOrEmpty covers both a null account and an empty code, so the partner section
            // and its spacer appear only for a non-empty code; for example, "" hides them.
            if (!partnerCode.isNullOrEmpty()) {
                Spacer(Modifier.height(40.dp))
                PartnerSection(value = userAccount?.partnerCode ?: "")
            }
            Spacer(Modifier.height(54.dp))
            // A null indication with its own interaction source removes the ripple from this text
            // link; a click always passes true to onDeleteAccountClicked.
            Text(
                text = stringResource(R.string.screen_personal_info_delete_account_action),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) { onDeleteAccountClicked(true) },
                color = AppColors.Error,
                style = AppTypography.openSansBody14Medium,
            )
            // Leaves room for the bottom action bar.
            Spacer(Modifier.height(186.dp))
        }
        // Aligned to the Box's bottom center, so it stays fixed over the scrolling Column; the
        // shadow and top-only rounded corners set it apart from the content underneath.
        Surface(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(AppColors.Surface),
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            color = AppColors.Surface,
            shadowElevation = 12.dp,
        ) {
            EditProfileButtons(onEditProfileClick = onEditClicked, onEditPasswordClick = onEditPasswordClicked)
        }
        // Only adds the bar on top while loading; the fields and buttons beneath stay composed.
        if (showLoading) {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter),
                color = AppColors.Primary,
                trackColor = AppColors.Secondary,
            )
        }
    }
}
