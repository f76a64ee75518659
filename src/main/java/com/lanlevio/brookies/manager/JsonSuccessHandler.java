/*
 * Kotlin Function1 that casts its argument to BrookiesData and passes it, with the captured
 * manager and disposable, to BrookiesManager$getJson$2.onDataReceived.
 */
package com.lanlevio.brookies.manager;

import com.lanlevio.brookies.models.BrookiesData;

import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class JsonSuccessHandler implements Function1
{
    @Override
    public final Object invoke(Object o)
    {
        // Any argument that is not a BrookiesData makes this cast throw ClassCastException.
        BrookiesData data = (BrookiesData)o;
        return BrookiesManager$getJson$2.onDataReceived(manager, callback, data);
    }

    public JsonSuccessHandler(BrookiesManager manager, CompositeDisposable callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    public final BrookiesManager manager;
    public final CompositeDisposable callback;
}
