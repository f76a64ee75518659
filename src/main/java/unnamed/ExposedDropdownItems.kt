/*
 * Emits one Material 3 dropdown row for each option string in a ColumnScope. Clicking a row
 * reports its text through onItemSelected and then sets the shared menuState to false. An empty
 * list emits no rows, and duplicate strings give duplicate rows that report the same text.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The opt-in is needed because ExposedDropdownMenuDefaults is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.ExposedDropdownItems(
    options: ArrayList<String>,
    onItemSelected: (String) -> Unit,
    menuState: MutableState<Boolean>
) {
    // Items appear in list order, and menuColors is rebuilt for each option.
    options.forEach { text ->
        val menuColors = MenuDefaults.itemColors(
            textColor = ColorPalette.text,
        )

        val contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
        // Inside onClick the selection callback runs before menuState is cleared.
        DropdownMenuItem(
            text = { Text(text = text) },
            onClick = {
                onItemSelected(text)
                menuState.value = false
            },
            colors = menuColors,
            contentPadding = contentPadding
        )
    }
}
