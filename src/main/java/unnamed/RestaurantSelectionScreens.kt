/*
 * Builds one account creation step from top to bottom: back button, step title and indicator, a
 * search field beside the geolocation button, a weighted scrolling list, then the next button. A
 * full-screen loading indicator is added while busy. The list shows the place predictions only
 * while none is selected, and the restaurants after them. A restaurant gets a thicker border when
 * its reference equals selectedRestaurantReference. All state lives with the caller: the screen
 * only reports typed text, picked predictions, picked references and button taps. It asks
 * onDistanceLabel for each restaurant's distance text.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.IconButton as MaterialIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.lanlevio.myflunch.model.home.CreateAccountStep
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import com.lanlevio.myflunch.ui.createaccount.CreateAccountTitle
import dev.Flunch1.R

/**
 * The favourite restaurant choice: a place search (its predictions pick the position), the
 * geolocation button, the restaurants nearest the position with their distance, and next once one
 * is chosen.
 */
@Composable
fun RestaurantSelectionScreens(
    selectedRestaurantReference: String,
    onRestaurantSelected: (String) -> Unit,
    placesSearchInput: String,
    onPlacesSearchInput: (String) -> Unit,
    restaurantResults: List<RestaurantInfos>,
    currentStep: CreateAccountStep,
    onBack: () -> Unit,
    onNext: () -> Unit,
    onRequestGeolocation: () -> Unit,
    busy: Boolean,
    placesResults: List<AutocompletePrediction>,
    onPredictionSelected: (AutocompletePrediction?) -> Unit,
    selectedPrediction: AutocompletePrediction?,
    onDistanceLabel: (Double?, Double?) -> String,
) {
    Column(Modifier.fillMaxSize().background(ColorPalette.screenBackground)) {
        BackButtonContent(onBack)
        CreateAccountTitle(currentStep, Modifier.padding(horizontal = 16.dp))
        StepsIndicator(currentStep, Modifier.padding(horizontal = 16.dp))
        // The row puts the geolocation button beside the field, and the field's weight gives it
        // the rest of the width.
        Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            TextFieldComposable(
                value = placesSearchInput,
                onValueChange = onPlacesSearchInput,
                label = R.string.screen_create_account_restaurant_title_label,
                modifier = Modifier.weight(1f),
            )
            MaterialIconButton(onClick = onRequestGeolocation) {
                Icon(painter = painterResource(R.drawable.ic_user_location), contentDescription = null)
            }
        }
        // The weight gives the list the space between the search row and the next button, so the
        // button stays on screen however long the list is.
        LazyColumn(Modifier.weight(1f).padding(horizontal = 16.dp)) {
            // Predictions are listed until one is picked.
            if (selectedPrediction == null) {
                items(placesResults) { prediction ->
                    Text(
                        prediction.getFullText(null).toString(),
                        Modifier.fillMaxWidth().clickable { onPredictionSelected(prediction) }.padding(vertical = 12.dp),
                        style = AppTypography.openSansBody14,
                    )
                }
            }
            // Restaurants are listed whether or not predictions are showing.
            items(restaurantResults) { restaurant ->
                val id = restaurant.reference().orEmpty()
                Column(
                    Modifier.fillMaxWidth().padding(vertical = 4.dp)
                        .border(if (id == selectedRestaurantReference) 3.dp else 1.dp,
                            if (id == selectedRestaurantReference) ColorPalette.selectedBorder else ColorPalette.cardBorder, ShapeTokens.card)
                        .clickable { onRestaurantSelected(id) }
                        .padding(12.dp)
                ) {
                    Text(restaurant.formattedName(), color = ColorPalette.titleText, style = AppTypography.readexTitle15)
                    Text(restaurant.address(), color = ColorPalette.textSecondary, style = AppTypography.openSansBody12)
                    // The coordinates may be null; the caller's lambda decides the label for that
                    // case.
                    Text(onDistanceLabel(restaurant.latitude(), restaurant.longitude()), color = ColorPalette.textSecondary, style = AppTypography.openSansBody12)
                }
            }
        }
        IconButton(
            modifier = Modifier.padding(16.dp),
            enabled = selectedRestaurantReference.isNotEmpty() && !busy,
            onClicked = onNext,
            icon = R.string.screen_create_account_register_next_cta_label,
        )
        Spacer(Modifier.height(16.dp))
    }
    // The overlay is emitted after the Column, as its sibling in the caller's layout.
    if (busy) Box(Modifier.fillMaxSize()) { LoadingIndicator(Modifier) }
}
