/*
 * A stateless row of radio buttons: the caller holds the chosen label and gets a new one on each
 * tap.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The register form's civility: one radio choice per label, the selected one being [civility].
 */
@Composable
fun CivilitySelector(civility: String, onCivilitySelected: (String) -> Unit, choices: List<String>) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        choices.forEach { choice ->
            Row(
                modifier = Modifier.selectable(selected = choice == civility, onClick = { onCivilitySelected(choice) }),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(
                    selected = choice == civility,
                    onClick = { onCivilitySelected(choice) },
                    colors = RadioButtonDefaults.colors(selectedColor = ColorPalette.primary),
                )
                Text(choice, color = ColorPalette.text, style = AppTypography.openSansBody14)
            }
        }
    }
}
