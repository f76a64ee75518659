/*
 * Static callback bodies for getJson's cache path. A successful cache read installs the
 * BrookiesData on the manager and signals the listener, while every database or offline failure
 * goes through manager.handleFailure with a lambda that reports an error to the listener. Each
 * path disposes the CompositeDisposable it was given, so all subscriptions held in it stop after a
 * single outcome. The Object-returning variants return Unit.INSTANCE so they can serve as Kotlin
 * function bodies.
 */
package com.lanlevio.brookies.manager;

import android.content.Context;

import com.lanlevio.brookies.models.BrookiesData;
import com.lanlevio.brookies.util.NoInternetException;

import java.io.IOException;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.Unit;

/**
 * Bodies of the callbacks that BrookiesManager.getJson subscribes to the cache database, called by
 * the handler classes of this package (JsonSuccessHandler, JsonFailureHandler, JsonErrorHandler,
 * NoInternetFailureHandler, NoInternetRunnable) and their consumers.
 */
public final class BrookiesManager$getJson$2 {

    private BrookiesManager$getJson$2() {
    }

    /** A consumer hands each emitted item to its success handler. */
    public static void acceptResponse(JsonSuccessHandler handler, Object o) {
        handler.invoke(o);
    }

    /** A consumer hands each error to its no-internet failure handler. */
    public static void acceptEmission(NoInternetFailureHandler handler, Object o) {
        handler.invoke(o);
    }

    /** The cached copy was read: it becomes the data and the listener is told it is ready. */
    public static Object onDataReceived(BrookiesManager manager, CompositeDisposable callback, BrookiesData data) {
        // The data is stored before isReady fires, so a listener that reads it back from the
        // manager inside isReady sees the new copy. A null listener is skipped, but the disposable
        // is still released.
        manager.setBrookiesData(data);
        BrookiesListener listener = manager.getListener();
        if (listener != null) listener.isReady();
        callback.dispose();
        return Unit.INSTANCE;
    }

    /** Saving the received payload failed: fall back to the asset. */
    public static Object onSaveError(BrookiesManager manager, Context context, String url, CompositeDisposable callback,
                                     Throwable error) {
        // The Throwable is dropped, so the listener always gets the fixed IOException text from
        // onDatabaseError, whatever actually failed.
        return onDatabaseError(manager, context, url, callback);
    }

    /** Clearing the cache before saving failed: fall back to the asset. */
    public static Object onClearError(BrookiesManager manager, Context context, String url, CompositeDisposable callback,
                                      Throwable error) {
        return onDatabaseError(manager, context, url, callback);
    }

    /** Offline and the cache could not be read: fall back to the asset. */
    public static Object onNoInternetWithFallback(BrookiesManager manager, Context context, String url,
                                                  CompositeDisposable callback, NoInternetException exception,
                                                  Throwable error) {
        // The cache read error is dropped, and the NoInternetException is the one passed on to the
        // listener.
        onNoInternetFailure(manager, context, url, callback, exception);
        return Unit.INSTANCE;
    }

    /** Offline and the cache is empty: fall back to the asset. */
    public static void onNoInternetFailure(BrookiesManager manager, Context context, String url,
                                           CompositeDisposable callback, NoInternetException exception) {
        // The lambda runs whenever handleFailure calls it, wraps the NoInternetException in a
        // plain Exception for onFail and disposes callback as well. The dispose below runs as soon
        // as handleFailure returns, whether or not the lambda has run yet, and a second dispose on
        // a CompositeDisposable has no further effect.
        manager.handleFailure(context, url, () -> {
            BrookiesListener listener = manager.getListener();
            if (listener != null) listener.onFail(new Exception(exception));
            callback.dispose();
            return Unit.INSTANCE;
        });
        callback.dispose();
    }

    private static Object onDatabaseError(BrookiesManager manager, Context context, String url,
                                          CompositeDisposable callback) {
        // Unlike onNoInternetFailure, this lambda does not dispose anything, so disposal happens
        // once, right after handleFailure returns.
        manager.handleFailure(context, url, () -> {
            BrookiesListener listener = manager.getListener();
            if (listener != null) listener.onFail(new IOException("Failed to save JSON to database"));
            return Unit.INSTANCE;
        });
        callback.dispose();
        return Unit.INSTANCE;
    }
}
