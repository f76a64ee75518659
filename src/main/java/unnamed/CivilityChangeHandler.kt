/*
 * Holds the name as it was when the handler was built, so the focus decision uses that value.
 */
package unnamed

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/**
 * A civility picked in the register form: it is stored, and the focus moves on to the name field
 * while that one is still empty.
 */
class CivilityChangeHandler(
    private val focusManager: FocusManager,
    private val name: String,
    private val onCivilityChanged: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(civility: String) {
        // The civility is stored whether or not the focus moves.
        onCivilityChanged(civility)
        if (name.isEmpty()) focusManager.moveFocus(FocusDirection.Next)
    }
}
