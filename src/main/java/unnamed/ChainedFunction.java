/*
 * Combines two one-argument callbacks into one that passes the same input to the first and then to
 * the second, discarding both of their results.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChainedFunction implements Function1 {
    public final Function1 first;
    public final Function1 second;

    public ChainedFunction(Function1 first, Function1 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object input) {
        first.invoke(input);
        second.invoke(input);
        return Unit.INSTANCE;
    }
}
