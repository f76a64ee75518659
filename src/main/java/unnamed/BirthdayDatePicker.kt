/*
 * Shows a birthday date picker and two alert cards built on Compose Material 3. The picker appears
 * only while isVisible is true and starts from the given birthday, or from a date 18 years back.
 * It limits years to between 100 and 13 years ago. On confirm it hides itself through
 * updateDialogVisibility(false), then passes the picked day's local midnight to onDateChanged.
 * Each alert card draws a full-screen scrim and a centred white card as two sibling boxes, not in
 * a separate window.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.Flunch1.R
import java.util.Calendar
import java.util.Date

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnrememberedMutableState")
@Composable
fun ShowBirthdayDatePicker(
    isVisible: Boolean,
    updateDialogVisibility: (Boolean) -> Unit,
    birthday: Date?,
    onDateChanged: (Date?) -> Unit,
    okLabel: Int = R.string.screen_create_account_birthday_datepicker_ok_cta_label,
    cancelLabel: Int = R.string.screen_create_account_birthday_datepicker_cancel_cta_label
) {
    // Returning early drops the picker state from composition, so each time the dialog is shown
    // again its state is rebuilt from the current birthday.
    if (!isVisible) return

    // Each boundary is now minus whole years, keeping the current time of day, and all three are
    // recomputed on every recomposition.
    val eighteenYearsAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -18) }
    val hundredYearsAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -100) }
    val thirteenYearsAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -13) }

    // In a zone at UTC+2 in summer, ZONE_OFFSET and DST_OFFSET are one hour each. A birthday at
    // local midnight, which is 22:00 UTC the day before, moves forward two hours to 00:00 UTC of
    // the birthday itself.
    val defaultCalendar = birthday?.let { date ->
        Calendar.getInstance().apply {
            time = date
            // The picker works in UTC days: the birthday's local midnight becomes its day's UTC
            // midnight, and the confirm handler turns the picked UTC midnight back into local time.
            add(Calendar.MILLISECOND, get(Calendar.ZONE_OFFSET) + get(Calendar.DST_OFFSET))
            // Only the year is compared, so any day inside the oldest or youngest allowed year is
            // kept, and a birthday outside those years is replaced by the date 18 years back.
            if (get(Calendar.YEAR) < hundredYearsAgo.get(Calendar.YEAR) ||
                get(Calendar.YEAR) > thirteenYearsAgo.get(Calendar.YEAR)
            ) {
                // Fall back to 18 years ago if out of range
                time = eighteenYearsAgo.time
            }
        }
    } ?: eighteenYearsAgo

    // Inclusive range: in year Y this is Y−100..Y−13, which is 88 years, and it bounds the year
    // list the picker offers.
    val selectableYears = hundredYearsAgo.get(Calendar.YEAR)..thirteenYearsAgo.get(Calendar.YEAR)
    // This is passed as selectableDates, so together with the year range it decides which
    // individual days can be picked.
    val datePickerYearRange = DatePickerYearRange(thirteenYearsAgo)

    // The initial values are read only when the state is first created, so while the dialog stays
    // visible a changed birthday does not move the selection.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = defaultCalendar.timeInMillis,
        initialDisplayedMonthMillis = defaultCalendar.timeInMillis,
        yearRange = selectableYears,
        selectableDates = datePickerYearRange
    )
    // The confirm button is only enabled once a date is selected
    val confirmEnabled = derivedStateOf { datePickerState.selectedDateMillis != null }

    // The first argument handles a dismiss request from a tap outside or a back press; it only
    // hides the dialog and leaves the birthday unchanged.
    DatePickerDialog(
        { updateDialogVisibility(false) },
        confirmButton = {
            TextButton(
                onClick = {
                    updateDialogVisibility(false)
                    val datePickerCal = Calendar.getInstance().apply {
                        timeInMillis = datePickerState.selectedDateMillis!!
                        // Reverses the shift made for the initial selection: at UTC+2 in summer,
                        // 00:00 UTC minus two hours gives 22:00 UTC the day before, which is local
                        // midnight of the picked day.
                        add(Calendar.MILLISECOND, -(get(Calendar.ZONE_OFFSET) + get(Calendar.DST_OFFSET)))
                    }
                    val datePickerDate = datePickerCal.time
                    onDateChanged(datePickerDate)
                },
                enabled = confirmEnabled.value
            ) {
                Text(stringResource(okLabel))
            }
        },
        dismissButton = {
            TextButton(onClick = { updateDialogVisibility(false) }) {
                Text(stringResource(cancelLabel))
            }
        },
        colors = DatePickerDefaults.colors().copy(containerColor = ColorPalette.background)
    ) {
        // The dialog and the picker share the palette background, so only the selected day stands
        // out, in the theme's secondary colour.
        DatePicker(
            state = datePickerState,
            colors = DatePickerDefaults.colors(
                selectedDayContainerColor = MaterialTheme.colorScheme.secondary,
                containerColor = ColorPalette.background
            )
        )
    }
}

/**
 * The scrim and the card are two full-size sibling boxes, so the caller needs a parent that
 * overlays its children, such as a Box.
 */
@Composable
fun ConfirmationDialog(
    titleLabel: String,
    descriptionLabel: String,
    okLabel: String,
    cancelLabel: String,
    ok: () -> Unit,
    cancel: () -> Unit,
    modifier: Modifier = Modifier,
    okColor: Color = ColorPalette.primary,
    cancelColor: Color = ColorPalette.primary,
    dismissOnOutsideClick: Boolean = true
) {
    // Full screen scrim behind the dialog, a tap on it cancels
    Box(
        Modifier
            .background(ColorPalette.Scrim, RectangleShape)
            .fillMaxSize()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { if (dismissOnOutsideClick) cancel() }
    )
    // The modifier is applied only to this content layer and never to the scrim.
    Box(modifier.fillMaxSize()) {
        // The Material 3 Surface takes pointer input, so taps on the card stay on it and only taps
        // around the card reach the scrim.
        Surface(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(28.dp),
            color = Color.White
        ) {
            Column(Modifier.padding(24.dp)) {
                Text(text = titleLabel, style = MaterialTheme.typography.titleLarge)
                Text(
                    text = descriptionLabel,
                    modifier = Modifier.padding(top = 16.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
                // With End arrangement the buttons sit on the right, cancel first and ok at the
                // far right.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    horizontalArrangement = Arrangement.End
                ) {
                    TextButton(onClick = cancel) {
                        Text(text = cancelLabel, color = cancelColor)
                    }
                    TextButton(onClick = ok) {
                        Text(text = okLabel, color = okColor)
                    }
                }
            }
        }
    }
}

/**
 * Uses the same layout as ConfirmationDialog with a third, neutral button; the positive colour is
 * set apart from the one the other two share.
 */
@Composable
fun ThreeActionDialog(
    titleLabel: String,
    descriptionLabel: String,
    positiveLabel: String,
    negativeLabel: String,
    neutralLabel: String,
    onPositiveActionRequested: () -> Unit,
    onNegativeActionRequested: () -> Unit,
    onNeutralActionRequested: () -> Unit,
    modifier: Modifier = Modifier,
    secondaryActionColor: Color = ColorPalette.primary,
    positiveActionColor: Color = ColorPalette.primary,
    dismissOnOutsideClick: Boolean = true
) {
    // Full screen scrim behind the dialog, a tap on it triggers the negative action
    Box(
        Modifier
            .background(ColorPalette.Scrim, RectangleShape)
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onNegativeActionRequested() }
    )
    Box(modifier.fillMaxSize()) {
        // Unlike ConfirmationDialog, the card keeps 24 dp clear above and 32 dp below, besides 16
        // dp at each side.
        Surface(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 32.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(28.dp),
            color = Color.White
        ) {
            Column(Modifier.padding(24.dp)) {
                Text(text = titleLabel, style = MaterialTheme.typography.titleLarge)
                Text(
                    text = descriptionLabel,
                    modifier = Modifier.padding(top = 16.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    horizontalArrangement = Arrangement.End
                ) {
                    // Left to right the buttons are neutral, negative and positive, and the first
                    // two share secondaryActionColor.
                    TextButton(onClick = onNeutralActionRequested) {
                        Text(text = neutralLabel, color = secondaryActionColor)
                    }
                    TextButton(onClick = onNegativeActionRequested) {
                        Text(text = negativeLabel, color = secondaryActionColor)
                    }
                    TextButton(onClick = onPositiveActionRequested) {
                        Text(text = positiveLabel, color = positiveActionColor)
                    }
                }
            }
        }
    }
}
