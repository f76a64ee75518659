/*
 * RxJava Action whose run takes no input and calls BrookiesManager$getJson$2.onNoInternetFailure.
 * It passes the manager, context, url, disposable and NoInternetException captured at
 * construction.
 */
package com.lanlevio.brookies.manager;

import android.content.Context;

import com.lanlevio.brookies.util.NoInternetException;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class NoInternetRunnable implements Action
{
    @Override
    public final void run() {
        // Unlike NoInternetFailureHandler, no error arrives with the call, so only the stored
        // exception is passed on.
        BrookiesManager$getJson$2.onNoInternetFailure(manager, context, url, callback, exception);
    }

    public NoInternetRunnable(BrookiesManager manager, Context context, String url, CompositeDisposable callback,
                              NoInternetException exception) {
        this.manager = manager;
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.exception = exception;
    }

    public final BrookiesManager manager;
    public final Context context;
    public final String url;
    public final CompositeDisposable callback;
    public final NoInternetException exception;
}
