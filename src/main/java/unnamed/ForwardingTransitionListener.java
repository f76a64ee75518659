/*
 * Ignores the reversed flag and passes only the transition to the listener's d method.
 */
package unnamed;

import androidx.transition.Transition;

public final class ForwardingTransitionListener implements Transition.g {
    @Override
    public final void a(Transition.f listener, Transition transition, boolean reversed) {
        listener.d(transition);
    }
}
