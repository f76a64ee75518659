package unnamed

class DisposableEffectLambda(
    val effectRegistry: EffectRegistry,
    val observerHandle: LocationObserver
) : (DisposableEffectScope) -> DisposableHandle {
    /**
     * Each time the effect starts, the observer is registered, and the returned handle gets the
     * same registry and observer.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableHandle {
        effectRegistry.register(observerHandle)
        return DisposableHandle(effectRegistry, observerHandle)
    }
}
