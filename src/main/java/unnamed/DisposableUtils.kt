package unnamed

import io.reactivex.rxjava3.disposables.Disposable as RxDisposable

object DisposableUtils {
    /** Ends a subscription; disposing twice does nothing. */
    @JvmStatic
    fun dispose(disposable: RxDisposable) {
        if (!disposable.isDisposed) disposable.dispose()
    }
}
