/*
 * A semantics block that exposes an unlabeled RequestFocus accessibility action. Performing the
 * action runs FocusRequestAction with the given focus requester.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsBlockAction(
    val state: FocusRequester,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver[SemanticsActions.RequestFocus] = AccessibilityAction(null, FocusRequestAction(state, 1))
    }
}
