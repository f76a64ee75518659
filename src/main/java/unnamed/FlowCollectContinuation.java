/*
 * Continuation frame that keeps an array, an index, a count, the label and the latest result
 * across suspensions. invokeSuspend re-enters SharingStrategy.forEachArraySuspending with the
 * label's sign bit set to mark the frame as resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public Object[] array;
    public int index;
    public int count;
    public Object result;
    public int label;

    // Always fails with a NullPointerException.
    public FlowCollectContinuation() {
        super(null);
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SharingStrategy.forEachArraySuspending(null, this);
    }

    public FlowCollectContinuation(Continuation continuation) {
        super(continuation);
    }
}
