/*
 * A static helper, callable from Java, that disposes an RxJava handle only when it is not already
 * disposed.
 */
package unnamed

import io.reactivex.rxjava3.disposables.Disposable

object DisposableUtils {
    /** Ends a subscription; disposing twice does nothing. */
    @JvmStatic
    fun dispose(disposable: Disposable) {
        if (!disposable.isDisposed) disposable.dispose()
    }
}
