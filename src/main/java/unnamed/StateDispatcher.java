/*
 * A single Function1 that does one of two jobs, chosen by the int given to its constructor. With 0
 * it stores the list argument into an AuthState target, skipping a null target. Any other value
 * navigates the given NavigationBuilder to a route read through an ActionHolder target.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateDispatcher implements Function1 {

    public final int switching_field;
    public final Object target;

    public StateDispatcher(Object obj, int i) {
        this.switching_field = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0: {
                List it = (List) obj;
                AuthState authState = (AuthState) this.target;
                if (authState != null) {
                    authState.setValue(it);
                }
                return Unit.INSTANCE;
            }
            default: {
                NavigationBuilder navigate = (NavigationBuilder) obj;
                navigate.navigateTo(((ActionHolder) this.target).screen.authManager.getState().destinations.route,
                        new NavigateAction(0));
                return Unit.INSTANCE;
            }
        }
    }
}
