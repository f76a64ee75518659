/*
 * Lays out the address section of the personal-info edit form as a stateless Compose block: a
 * headline, then a country choice and six text fields stacked with 8 dp gaps. Every value comes in
 * from the caller and every edit goes back out through its matching callback. The caller owns the
 * form state and must pass the new value back in for a field to show the change.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

/**
 * The address part of the edit form: the country picked in [countryList], then postcode, city,
 * street, number and the two free lines, each reported through its callback.
 */
@Composable
fun AddressFields(
    country: String,
    onCountryChanged: (String) -> Unit,
    zipCode: String,
    onZipCodeChanged: (String) -> Unit,
    city: String,
    onCityChanged: (String) -> Unit,
    street: String,
    onStreetChanged: (String) -> Unit,
    house: String,
    onHouseChanged: (String) -> Unit,
    additionalInfo: String,
    onAdditionalInfoChanged: (String) -> Unit,
    building: String,
    onBuildingChanged: (String) -> Unit,
    countryList: ArrayList<String>,
) {
    Text(
        text = stringResource(R.string.screen_personal_info_address_title),
        style = AppTypography.readexHeadline21,
        color = ColorPalette.textColor,
    )
    // The title has a 16 dp gap before the fields, twice the 8 dp used between fields.
    Spacer(modifier = Modifier.height(16.dp))
    // The caller's current country is passed as the selection and countryList is used as given for
    // the options. A pick is reported through onCountryChanged, not stored here.
    ChoiceField(selected = country, onSelected = onCountryChanged, options = countryList)
    Spacer(modifier = Modifier.height(8.dp))
    // Only the postcode asks for a numeric keyboard with a Next action. The other fields keep
    // TextFieldComposable's own keyboard settings.
    TextFieldComposable(
        value = zipCode,
        onValueChange = onZipCodeChanged,
        label = R.string.screen_personal_info_address_zipcode,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
    )
    Spacer(modifier = Modifier.height(8.dp))
    TextFieldComposable(value = city, onValueChange = onCityChanged, label = R.string.screen_personal_info_address_city)
    Spacer(modifier = Modifier.height(8.dp))
    TextFieldComposable(value = street, onValueChange = onStreetChanged, label = R.string.screen_personal_info_address_street_name)
    Spacer(modifier = Modifier.height(8.dp))
    TextFieldComposable(value = house, onValueChange = onHouseChanged, label = R.string.screen_personal_info_address_number)
    Spacer(modifier = Modifier.height(8.dp))
    TextFieldComposable(value = additionalInfo, onValueChange = onAdditionalInfoChanged, label = R.string.screen_edit_personal_info_more_info)
    Spacer(modifier = Modifier.height(8.dp))
    TextFieldComposable(value = building, onValueChange = onBuildingChanged, label = R.string.screen_edit_personal_info_building)
}
