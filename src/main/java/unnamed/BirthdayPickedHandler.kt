/*
 * Captures the password as it was when the handler was built, so the focus check sees that value
 * and not later typing.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester
import java.util.Date

/**
 * A birthday picked in the date picker: it is stored, and the focus goes to the password field
 * while no password is typed yet.
 */
class BirthdayPickedHandler(
    private val onBirthdayChanged: (Date?) -> Unit,
    private val password: String,
    private val passwordFocusRequester: FocusRequester,
) : (Date?) -> Unit {
    override fun invoke(date: Date?) {
        // The date is stored first, null included.
        onBirthdayChanged(date)
        if (password.isEmpty()) passwordFocusRequester.requestFocus()
    }
}
