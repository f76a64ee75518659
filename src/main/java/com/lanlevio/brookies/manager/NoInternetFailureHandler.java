/*
 * Kotlin Function1 that casts its argument to Throwable and calls
 * BrookiesManager$getJson$2.onNoInternetWithFallback. It returns that call's result.
 */
package com.lanlevio.brookies.manager;

import android.content.Context;

import com.lanlevio.brookies.util.NoInternetException;

import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class NoInternetFailureHandler implements Function1
{
    @Override
    public final Object invoke(Object o)
    {
        Throwable error = (Throwable)o;
        // Two throwables reach the callee: the NoInternetException fixed at construction and the
        // error received here.
        return BrookiesManager$getJson$2.onNoInternetWithFallback(manager, context, url, callback, exception, error);
    }

    /**
     * Every field is final and set only here, so each invocation uses the same manager, context,
     * url, disposable and exception.
     */
    public NoInternetFailureHandler(BrookiesManager manager, Context context, String url, CompositeDisposable callback,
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
