/*
 * Wraps the app's dropdown content in Material 3's exposed dropdown box, which opens and closes it
 * through a remembered expanded flag.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dev.Flunch1.R

/**
 * A read-only field that opens a menu of [options]; the chosen option goes to [onSelected]. The
 * field shows [selected], or stays empty under [emptyLabel] while nothing listed is selected.
 * [isError] is accepted for the callers' sake; the menu field has no error look.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChoiceField(
    modifier: Modifier = Modifier.fillMaxWidth(),
    selected: String,
    onSelected: (String) -> Unit,
    options: List<String>,
    @StringRes emptyLabel: Int = R.string.screen_edit_personal_info_empty_label,
    isError: Boolean = false,
) {
    // Remembered per field so the open state survives recomposition, and passed on as state so the
    // menu content reads and writes this same flag.
    val expanded = remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = { expanded.value = it },
        modifier = modifier,
    ) {
        DropdownMenuContent(
            label = stringResource(emptyLabel),
            enabled = true,
            selectedIndex = options.indexOf(selected),
            expanded = expanded,
            options = ArrayList(options),
            onOptionSelected = { index -> options.getOrNull(index)?.let(onSelected) },
        )
    }
}
