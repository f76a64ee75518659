/*
 * A plain function, not a composable, that gates the card-code check on four conditions at once.
 */
package unnamed

import androidx.compose.runtime.State

/**
 * Run when the keyboard opens or closes over the physical card code: once it is closed, a typed
 * code is checked, unless a check is already running or the field is disabled.
 */
fun CardCodeEffect(
    cardCode: String,
    isSubmitting: Boolean,
    isEnabled: Boolean,
    checkCardCode: () -> Unit,
    imeStatus: State<Boolean>,
) {
    // The keyboard state is read at the call, so a caller must run this again whenever it changes.
    if (!imeStatus.value && cardCode.isNotEmpty() && !isSubmitting && isEnabled) {
        checkCardCode()
    }
}
