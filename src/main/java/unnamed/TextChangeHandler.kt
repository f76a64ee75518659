/*
 * Stores each incoming input event and its plain text in state, calling onChanged only when the
 * text differs from the stored value.
 */
package unnamed

import androidx.compose.runtime.MutableState

class TextChangeHandler(
    val onChanged: (String) -> Unit,
    val eventState: MutableState<TextInputValue>,
    val valueState: MutableState<String>
) : (TextInputValue) -> Unit {
    override fun invoke(event: TextInputValue) {
        eventState.value = event
        // Compared before the overwrite below; for example, stored ab with incoming ab updates
        // both states but skips onChanged.
        val flag = valueState.value == event.annotatedText.text
        valueState.value = event.annotatedText.text
        if (!flag) {
            onChanged(event.annotatedText.text)
        }
    }
}
