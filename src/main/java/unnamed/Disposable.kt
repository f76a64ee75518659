/*
 * Adapts a callback into an RxJava Observer that is also its own disposal handle. The upstream
 * handle is kept in an atomic reference so that dispose can cancel it. A dispose that comes before
 * onSubscribe still takes effect once the handle arrives.
 */
package unnamed

import io.reactivex.rxjava3.core.Observer
import java.util.concurrent.atomic.AtomicReference
import io.reactivex.rxjava3.disposables.Disposable as RxDisposable

/**
 * A subscriber of [AppEvents]: hands each event to its callback, which takes the event or nothing,
 * until disposed (see [DisposableUtils.dispose]).
 */
class Disposable(private val onEvent: (Nothing) -> Unit) : Observer<Any>, RxDisposable {
    /**
     * The no-argument form ignores the event itself and only signals that one arrived.
     */
    constructor(callback: () -> Unit) : this({ _: Any -> callback() })

    private val upstream = AtomicReference<RxDisposable?>(null)
    @Volatile
    private var disposed = false

    override fun onSubscribe(d: RxDisposable) {
        upstream.set(d)
        if (disposed) d.dispose()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onNext(t: Any) {
        // Events delivered after dispose are dropped, even if upstream still emits them.
        if (!disposed) (onEvent as (Any) -> Unit)(t)
    }

    override fun onError(e: Throwable) {
        e.toString()
    }

    override fun onComplete() {}

    override fun dispose() {
        disposed = true
        upstream.getAndSet(null)?.dispose()
    }

    override fun isDisposed(): Boolean = disposed
}
