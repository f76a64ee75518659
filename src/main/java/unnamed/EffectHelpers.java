/*
 * Helpers that keep an effect block in the composer's remembered slot. Each replaces the block
 * when any key changed or the slot still holds Composer.Companion.EMPTY. The plain variants wrap a
 * Function1 in a RememberedBlock. The coroutine variants pair the composer's apply coroutine
 * context with a Function2 in a CoroutineHolder. Each variant runs all of its change checks before
 * reading rememberedValue and writes only through updateRememberedValue.
 */
package unnamed;

import java.util.Arrays;

import kotlin.PublishedApi;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EffectHelpers {
    public static final DisposableEffectScope INTERNAL_DISPOSABLE_SCOPE = new DisposableEffectScope();

    public static final void rememberKeyed2(Object key1, Object key2, Function1 block, Composer composer) {
        // Uses | rather than || so changed also runs for key2; with || a true key1 would skip that
        // second check.
        boolean changed = composer.changed(key1) | composer.changed(key2);
        Object rememberedValue = composer.rememberedValue();
        // A new block is stored when nothing is held yet or a key changed; for example, key1
        // unchanged and key2 changed gives true, and a fresh RememberedBlock replaces the old one.
        if (changed || rememberedValue == Composer.Companion.EMPTY) {
            rememberedValue = new RememberedBlock(block);
            composer.updateRememberedValue(rememberedValue);
        }
        final RememberedBlock effect = (RememberedBlock) rememberedValue;
    }

    public static final void rememberKeyed1(Object key, Function1 block, Composer composer) {
        boolean changed = composer.changed(key);
        Object rememberedValue = composer.rememberedValue();
        if (changed || rememberedValue == Composer.Companion.EMPTY) {
            rememberedValue = new RememberedBlock(block);
            composer.updateRememberedValue(rememberedValue);
        }
        final RememberedBlock effect = (RememberedBlock) rememberedValue;
    }

    public static final void rememberKeysArray(Object[] keysArray, Function1 block, Composer composer) {
        // Copies the keys before reading them, so the loop works on a snapshot of the caller's
        // array.
        Object[] keys = Arrays.copyOf(keysArray, keysArray.length);
        boolean changed = false;
        // changed |= keeps calling composer.changed for every key, even after one has returned
        // true.
        for (Object key : keys) {
            changed |= composer.changed(key);
        }
        Object rememberedValue = composer.rememberedValue();
        // Returns early only when no key changed and a value is already stored. An empty key array
        // never reports a change, so the block is created just once, while the slot is EMPTY.
        if (!changed) {
            if (rememberedValue != Composer.Companion.EMPTY) {
                return;
            }
        }
        composer.updateRememberedValue(new RememberedBlock(block));
    }

    public static final void rememberCoroutineKeyed1(Composer composer, Object key, Function2 function2) {
        // The apply context is read before the change checks and captured only when a new
        // CoroutineHolder is created.
        CoroutineContext coroutineContext = composer.getApplyCoroutineContext();
        boolean changed = composer.changed(key);
        Object rememberedValue = composer.rememberedValue();
        if (changed || rememberedValue == Composer.Companion.EMPTY) {
            rememberedValue = new CoroutineHolder(coroutineContext, function2);
            composer.updateRememberedValue(rememberedValue);
        }
        final CoroutineHolder effect = (CoroutineHolder) rememberedValue;
    }

    public static final void rememberCoroutineKeyed2(Object key1, Object key2, Function2 function2, Composer composer) {
        CoroutineContext coroutineContext = composer.getApplyCoroutineContext();
        boolean changed = composer.changed(key1) | composer.changed(key2);
        Object rememberedValue = composer.rememberedValue();
        if (changed || rememberedValue == Composer.Companion.EMPTY) {
            rememberedValue = new CoroutineHolder(coroutineContext, function2);
            composer.updateRememberedValue(rememberedValue);
        }
        final CoroutineHolder effect = (CoroutineHolder) rememberedValue;
    }

    @PublishedApi
    public static final CoroutineScope createCompositionCoroutineScope(EmptyCoroutineContext emptyCoroutineContext, Composer composer) {
        // getClass() throws NullPointerException for a null argument, so a null context fails
        // before the scope is built.
        emptyCoroutineContext.getClass();
        CoroutineContext coroutineContext = composer.getApplyCoroutineContext();
        // The new scope receives both the composer's apply context and the given context.
        return new CompositionCoroutineScope(coroutineContext, emptyCoroutineContext);
    }
}
