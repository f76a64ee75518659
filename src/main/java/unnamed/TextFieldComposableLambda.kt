/*
 * Holds every argument of one AppTextFields.InputField call as a two-argument function object.
 * Invoke replays the call with the composer it is given, so the same field can be emitted again.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class TextFieldComposableLambda(
    val value: String,
    val onValueChange: (String) -> Unit,
    val modifier: Modifier,
    val enabled: Boolean,
    val readOnly: Boolean,
    val textStyle: TextStyleHolder,
    val leadingIcon: ComposeLambda,
    val trailingIcon: ComposeLambda,
    val placeholder: ComposeLambda,
    val singleLine: Boolean,
    val keyboardOptions: FieldTransformation,
    val keyboardActions: TextFieldOptions,
    val visualTransformation: FieldActions,
    val isError: Boolean,
    val minLines: Int,
    val maxLines: Int,
    val interactionSource: ComposeModifier,
    val shape: ComposeContext,
    val changed: Int,
    val changed1: Int
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        // The first argument must be a Composer, or the cast throws.
        val previewComposer = p1 as Composer
        (p2 as Number).toInt()
        // Only the first flag word gets its lowest bit set before both words go through
        // updateChangedFlags. The adjusted words are then used in place of the stored ones.
        val finalChanged = updateChangedFlags(changed or 1)
        val finalChanged1 = updateChangedFlags(changed1)
        AppTextFields.InputField(
            value,
            onValueChange,
            modifier,
            enabled,
            readOnly,
            textStyle,
            leadingIcon,
            trailingIcon,
            placeholder,
            singleLine,
            keyboardOptions,
            keyboardActions,
            visualTransformation,
            isError,
            minLines,
            maxLines,
            interactionSource,
            shape,
            previewComposer,
            finalChanged,
            finalChanged1
        )
    }
}
