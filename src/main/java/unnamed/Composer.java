/*
 * The interface that composable code drives: group start and end calls, change checks, remembered
 * values, composition locals and side-effect recording. The typed changed* defaults box their
 * argument and delegate to changed(Object), so an implementation only needs to compare objects.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public interface Composer {

    final class Companion {
        /**
         * A sentinel compared by identity against rememberedValue(); EffectHelpers treats a match
         * as nothing stored yet and creates a new value.
         */
        public static final EmptyMarker EMPTY = new EmptyMarker();
    }

    <V, T> void applyValue(V value, Function2<? super T, ? super V, Unit> block);

    /**
     * EffectHelpers combines these calls with a non-short-circuit | or a loop, so changed runs for
     * every key rather than stopping at the first one that returns true.
     */
    boolean changed(Object obj);

    default boolean changedBoolean(boolean z) {
        return changed(Boolean.valueOf(z));
    }

    default boolean changedFloat(float f) {
        return changed(Float.valueOf(f));
    }

    default boolean changedInt(int i) {
        return changed(Integer.valueOf(i));
    }

    default boolean changedLong(long j) {
        return changed(Long.valueOf(j));
    }

    default boolean changedRef(Object obj) {
        return changed(obj);
    }

    <T> T consume(LocalKey<T> key);

    void createNode();

    void endDefaults();

    void endDefaultsGroup();

    void endMovableGroup();

    void endReplaceableGroup();

    void endRestartGroup();

    Applier<?> getApplier();

    ComposerState.ContextScope getCompositionLocalScope();

    LocalValueScope getCompositionLocalMap();

    CoroutineContext getApplyCoroutineContext();

    boolean getInserting();

    boolean getSkipping();

    long getKey();

    RecomposerRef getRecomposer();

    ScopeRef getRecomposeScope();

    /**
     * Folds the 64-bit key into an int with Long.hashCode, which XORs its high and low 32 bits.
     */
    default int getLongHash() {
        return Long.hashCode(getKey());
    }

    /**
     * ComposableSingletons$DefaultContent passes the low bit of its changed flags, and whether the
     * low two bits differ from 2; a false result makes it call skipToGroupEnd.
     */
    boolean shouldExecute(int i, boolean z);

    void recordSideEffect(Function0<Unit> function0);

    void recordReadOf(Object obj);

    Object rememberedValue();

    void setSkipping(boolean z);

    void skipCurrentGroup();

    void skipToGroupEnd();

    void startDefaults();

    void startGroup(int i);

    void startGroupWithKey(int i, Object obj);

    ComposerState startRestartGroup(int i);

    void startReplaceableGroup();

    void startReusableGroup(int i);

    void setCompositionContext(CompositionContext compositionContext);

    void updateRememberedValue(Object obj);

    <T> void withLazyValue(Function0<? extends T> function0);
}
