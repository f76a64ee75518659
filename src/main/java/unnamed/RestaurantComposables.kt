/*
 * Builds the restaurant details screen in Compose. RestaurantDetailsScreen collects the view
 * model's UI state and restaurant flow with lifecycle awareness, gives the loading and error
 * fields to a scaffold, and puts the detail content in a vertically scrolling column.
 * RestaurantDetailsContent stacks the info card, the optional special-hours and weekly-hours
 * cards, the services block, an optional image slider and the contact section, with fixed spacers
 * between them. RestaurantHeader is a separate full-size column that places caller content in a
 * ConstraintLayout below a 64 dp gap.
 */
@file:JvmName("RestaurantComposables")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanlevio.myflunch.model.restaurant.RestaurantCommodities
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import com.lanlevio.myflunch.model.sliderrestaurant.SliderRestaurant
import com.lanlevio.myflunch.ui.restaurant.details.RestaurantDetailsViewModel
import dev.Flunch1.R

@Composable
fun RestaurantHeader(content: @Composable () -> Unit) {
    // The column fills the screen on the palette background, and its children are centred
    // horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.background, BorderShape.rectangle),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(64.dp))
        // content() runs inside the ConstraintLayout scope, so callers can use constraint
        // references in their layout.
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            content()
        }
    }
}

@Composable
fun RestaurantDetailsContent(
    details: RestaurantInfos? ,
    commodity: RestaurantCommodities? ,
    slider: SliderRestaurant? ,
    onFavoriteRequested: () -> Unit ,
    infos: RestaurantInfos? ,
    onContactRequested: () -> Unit ,
    onWebViewRequested: (String, String) -> Unit ,
) {
    // This flag is computed once and passed to both schedule cards and the services block, so all
    // three see the same temporary-closure value.
    val hasTemporaryCloseStatus = details?.isTemporaryClosed() == true

    Spacer(modifier = Modifier.height(32.dp))
    // The card is marked when both restaurants share the same id.
    RestaurantInfoCard(
        Modifier.padding(horizontal = 16.dp),
        details,
        details?.id() == infos?.id(),
        onFavoriteRequested,
    )
    Spacer(modifier = Modifier.height(32.dp))

    // If details is null or there is no current special schedule, the result is an empty list,
    // which skips the special-hours card and its 24 dp spacer.
    val currentSpecialSchedule = details?.findCurrentSpecialSchedule() ?: emptyList()

    if (currentSpecialSchedule.isNotEmpty()) {
        ScheduleCard(
            Modifier.padding(horizontal = 16.dp),
            R.string.screen_restaurant_card_special_hours_title,
        ) {
            SpecialSchedules(hasTemporaryCloseStatus, currentSpecialSchedule)
        }
        Spacer(modifier = Modifier.height(24.dp))
    }

    // The weekly card is also shown only for a non-null, non-empty schedule list. When it is
    // missing, the 40 dp spacer after it is skipped as well.
    val schedules = details?.schedules
    if (schedules != null && schedules.isNotEmpty()) {
        ScheduleCard(
            Modifier.padding(horizontal = 16.dp),
            R.string.screen_restaurant_card_hours_title,
        ) {
            WeeklySchedule(
                schedule = schedules ,
                isInEditMode = hasTemporaryCloseStatus ,
            )
        }
        Spacer(modifier = Modifier.height(40.dp))
    }

    allServices(
        Modifier.padding(horizontal = 16.dp),
        commodity,
        hasTemporaryCloseStatus,
        currentComposer, 0,
    )
    Spacer(modifier = Modifier.height(40.dp))

    // The slider and the spacer after it appear only when slider data is present and isEmpty
    // returns false.
    if (slider != null && !slider.isEmpty()) {
        SliderRestaurantSection(
            showImages = slider ,
            webUrl = onWebViewRequested ,
        )
        Spacer(modifier = Modifier.height(40.dp))
    }

    // The contact section is always drawn. When details is null, it receives null phone, name and
    // postal code.
    RestaurantContactSection(
        Modifier.padding(horizontal = 16.dp),
        details?.phone(),
        details?.name(),
        details?.postalCode(),
        onContactRequested,
    )
    Spacer(modifier = Modifier.height(40.dp))
}

@Composable
fun RestaurantDetailsScreen(
    viewModel: RestaurantDetailsViewModel = hiltViewModel(),
    onCritizrPageRequested: () -> Unit,
    onBackRequested: () -> Unit ,
    onWebViewRequested: (String, String) -> Unit ,
) {
    // viewState drives the scaffold's loading and error fields. Loading shows while either
    // isLoading or isInitLoading is true.
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()
    // The favourite restaurant, which the card compares the loaded restaurant with.
    val restaurantDetails = viewModel.restaurant.collectAsStateWithLifecycle()

    // A null errorLabel is passed as an empty string. Dismissing the error goes to a
    // RestaurantDetailsCallback built from the view model.
    ScaffoldComposable(
        // The loaded restaurant is drawn by RestaurantDetailsContent, in one scrolling column.
        content = {
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                RestaurantDetailsContent(
                    viewModel,
                    onCritizrPageRequested,
                    onWebViewRequested,
                    viewModel.uiState.collectAsStateWithLifecycle(),
                    restaurantDetails,
                ).invoke(currentComposer, 0)
            }
        },
        topBar = {
            BackButtonContent(onBackRequested)
        },
        isLoading = viewState.isLoading || viewState.isInitLoading,
        errorDisplayed = viewState.errorDisplayed,
        errorLabel = viewState.errorLabel ?: "" ,
        onErrorDismissed = RestaurantDetailsCallback(viewModel) ,
    )
}
