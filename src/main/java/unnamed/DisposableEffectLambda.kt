/*
 * Effect body that registers the lifecycle observer with the registry and returns a
 * DisposableHandle holding that same registry and observer.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver

class DisposableEffectLambda(
    val effectRegistry: EffectRegistry,
    val observerHandle: DefaultLifecycleObserver
) : (DisposableEffectScope) -> DisposableHandle {
    override fun invoke(scope: DisposableEffectScope): DisposableHandle {
        effectRegistry.register(observerHandle)
        return DisposableHandle(effectRegistry, observerHandle)
    }
}
