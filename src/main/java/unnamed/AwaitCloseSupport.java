/*
 * Suspends a producer coroutine on a cancellable waiter, which a handler registered through the
 * producer channel's invokeOnClose can resume, and then runs the given block. awaitClose is a
 * suspend state machine. An AwaitCloseContinuation frame carries the label, the scope and the
 * block across the one suspension point, with label 0 for first entry and 1 for re-entry. Once the
 * producer-context check passes, each completion runs the block before returning Unit or
 * rethrowing.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;

public final class AwaitCloseSupport {
    public static final Object awaitClose(ProducerChannel producerScope, Function0 function0, ContinuationImpl continuation) {
        try {
            AwaitCloseContinuation state;
            resolveState: {
                // A label with the sign bit set marks a frame being resumed, so subtracting
                // Integer.MIN_VALUE clears the bit and the frame is reused. Any other continuation
                // belongs to the caller, so a new frame wraps it.
                if (continuation instanceof AwaitCloseContinuation) {
                    state = (AwaitCloseContinuation) continuation;
                    int pendingLabel = state.label;
                    if ((pendingLabel & 0x80000000) != 0) {
                        state.label = pendingLabel - Integer.MIN_VALUE;
                        break resolveState;
                    }
                }
                state = new AwaitCloseContinuation(continuation);
            }
            Object result = state.result;
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            int label = state.label;
            completed: {
                Throwable failure;
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                    function0 = state.block;
                    try {
                        ResultKt.throwOnFailure(result);
                        break completed;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                    // This is an identity check: the context element under producerContextKey must
                    // be this very scope. Otherwise the exception is thrown before the block is
                    // stored, and the block never runs.
                    if (state.getContext().get(CoroutineElements.instance.producerContextKey) != producerScope) {
                        throw new IllegalStateException("awaitClose() can only be invoked from the producer context");
                    }
                    try {
                        // The block goes into the frame before suspending because the resumed call
                        // reads it back from state.block.
                        state.scope = producerScope;
                        state.block = function0;
                        state.label = 1;
                        CancellableWaiter waiter = new CancellableWaiter<>(1, IntrinsicsKt.intercepted(state));
                        waiter.initCancellability();
                        producerScope.invokeOnClose(new ResumeOnCloseHandler(waiter));
                        // Any other result means the wait finished during registration, so the
                        // block runs at once without suspending.
                        if (waiter.getResult() == suspended) {
                            return suspended;
                        }
                        break completed;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                }
                function0.invoke();
                throw failure;
            }
            function0.invoke();
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to the erased type variable rethrows any Throwable, checked or not, without
     * declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
