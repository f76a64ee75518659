/*
 * Draws a read-only outlined text field that shows the selected option and anchors an exposed
 * dropdown menu to it. The menu's open state lives in the caller-supplied expanded MutableState.
 * Selection comes only from the menu items, which map the chosen string back to an index for
 * onOptionSelected.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun ExposedDropdownMenuBoxScope.DropdownMenuContent(
    label: String,
    enabled: Boolean,
    selectedIndex: Int,
    expanded: MutableState<Boolean>,
    options: ArrayList<String>,
    onOptionSelected: (Int) -> Unit
) {
    // menuAnchor marks this text field as the anchor the menu is positioned against.
    val modifier = Modifier.menuAnchor()
    // The callback is a no-op remembered once, because the field is read-only and typed input is
    // discarded.
    val onValueChange = remember { { _: String -> } }
    // getOrElse shows an empty value instead of throwing when selectedIndex is out of range, for
    // example -1.
    OutlinedTextField(
        modifier = modifier,
        onValueChange = onValueChange,
        label = { Text(label) },
        enabled = enabled,
        value = options.getOrElse(selectedIndex) { "" },
        readOnly = true,
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded.value) }
    )
    val expandedValue = expanded.value
    // Dismissal closes the menu by writing false into the caller's shared state.
    val onDismissRequest = remember { { expanded.value = false } }
    val menuModifier = Modifier.background(AppColors.menuBackground, shape = ShapeTokens.card)
    ExposedDropdownMenu(
        expanded = expandedValue,
        onDismissRequest = onDismissRequest,
        modifier = menuModifier
    ) {
        // indexOf returns the first match, so duplicate option strings all report the index of the
        // first copy.
        ExposedDropdownItems(
            options = options,
            onItemSelected = { onOptionSelected(options.indexOf(it)) },
            menuState = expanded
        )
    }
}
