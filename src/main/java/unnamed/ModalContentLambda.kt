/*
 * Holds every argument of ModalContent.render and replays that call on the composer it receives.
 * The stored changed flags get bit 0 set and pass through ResourceKeys.updateChangedFlags, while
 * defaultFlags go through as captured.
 */
package unnamed

import androidx.compose.ui.Modifier

class ModalContentLambda(
    val onDismiss: () -> Unit,
    val modifier: Modifier,
    val enabled: Boolean,
    val shape: OutlineShape,
    val colors: ModalColors,
    val textStyle: TextStyleHolder,
    val inputField: InputFieldHolder,
    val interactionSource: InteractionSourceHolder,
    val keyboardOptions: KeyboardOptionsHolder,
    val content: ContentBlock,
    val changedFlags: Int,
    val defaultFlags: Int
) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, changed: Int) {
        val flags = ResourceKeys.updateChangedFlags(changedFlags or 1)
        ModalContent.render(
            onDismiss, modifier,
            enabled, shape,
            colors, textStyle,
            inputField, interactionSource,
            keyboardOptions, content,
            composer, flags, defaultFlags
        )
    }
}
