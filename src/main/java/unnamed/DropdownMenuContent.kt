package unnamed

import androidx.compose.foundation.background
import androidx.compose.material3.ExposedDropdownMenuBoxScope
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
    // menuAnchor anchors the dropdown menu to this text field.
    val modifier = Modifier.menuAnchor()
    val onValueChange = remember { ReadOnlyValueChange() }
    // The field is read-only, so its text changes only through option selection.
    TextFieldComposable(
        modifier = modifier,
        onExpandedChange = onValueChange,
        label = label,
        enabled = enabled,
        selectedIndex = selectedIndex,
        readOnly = true,
        expanded = DropdownTrailingIcon(expanded)
    )
    // Reading the value here makes the menu recompose when expanded toggles.
    val expandedValue = expanded.value
    // This is remembered without keys, so it keeps the first expanded state it was given.
    val onDismissRequest = remember { DismissAction(expanded, 1) }
    val menuModifier = Modifier.background(AppColors.menuBackground, shape = SurfaceShape)
    ExposedDropdownMenu(
        expanded = expandedValue,
        onDismissRequest = onDismissRequest,
        modifier = menuModifier
    ) {
        DropdownOptionsContent(
            options = options,
            onOptionSelected = onOptionSelected,
            expanded = expanded
        )
    }
}
