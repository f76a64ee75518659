/*
 * Composes one row inside a constraint layout: a text, a 16 dp spacer and a toggle, each placed by
 * its own reference.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ScrollableItemContent(
    trigger: MutableState<Unit>,
    scope: ConstraintLayoutScopeImpl,
    onEvent: () -> Unit,
    messageResId: Int,
    enabled: Boolean,
    selected: Boolean,
    onChange: (Boolean) -> Unit
) {
        trigger.value = Unit
        // The hash is read before reset so that a change made while building the refs and
        // constraints can be detected at the end.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (toggleRef, spacerRef, textRef) = scope.createRefs()
        val paddedModifier = Modifier.padding(vertical = 12.dp)
        // Keyed on spacerRef, so the text's constraint object is rebuilt only when that reference
        // changes.
        val textConstraints = remember(spacerRef) { TextConstraints(spacerRef) }
        val textModifier = ConstraintLayoutScopeImpl.constrainAs(paddedModifier, textRef, textConstraints)
        val message = StringResources.string(messageResId)
        val style = TypographyDefaults.bodyText
        TextComposable.Text(message, textModifier, ColorPalette.textPrimary, 0, null, null, 0,
            null, null, 0, 0, false, 0, 0, null, style)
        val spacerModifier = Modifier.width(16.dp)
        val spacerConstraints = remember(toggleRef) { SpacerConstraints(toggleRef) }
        SpacerComposable.Spacer(ConstraintLayoutScopeImpl.constrainAs(spacerModifier, spacerRef, spacerConstraints))
        // ToggleConstraints is a single object, so it is remembered without keys.
        val toggleConstraints = remember { ToggleConstraints }
        val toggleModifier = ConstraintLayoutScopeImpl.constrainAs(Modifier, toggleRef, toggleConstraints)
        // The toggle reports changes through onChange. It shows the given enabled and selected
        // values.
        ToggleRow.Render(0, 0, toggleModifier, onChange, enabled, selected)
        // Notify when the layout helpers changed during this composition
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs onEvent after this composition is applied, not during it.
            SideEffect(onEvent)
        }
}
