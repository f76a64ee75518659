/*
 * Kotlin Function1 that casts its argument to Throwable and hands it to
 * BrookiesManager$getJson$2.onClearError. The manager, context, url and disposable captured at
 * construction go with it, and that call's result is returned.
 */
package com.lanlevio.brookies.manager;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class JsonErrorHandler implements Function1
{
    @Override
    public final Object invoke(Object o)
    {
        // Any argument that is not a Throwable makes this cast throw ClassCastException.
        Throwable error = (Throwable)o;
        return BrookiesManager$getJson$2.onClearError(manager, context, url, callback, error);
    }

    public JsonErrorHandler(BrookiesManager manager, Context context, String url, CompositeDisposable callback) {
        this.manager = manager;
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    public final BrookiesManager manager;
    public final Context context;
    public final String url;
    public final CompositeDisposable callback;
}
