/*
 * Adapts a NoInternetFailureHandler to an RxJava Consumer, passing each emitted item and the
 * handler to BrookiesManager$getJson$2.acceptEmission.
 */
package com.lanlevio.brookies.manager;

import io.reactivex.rxjava3.functions.Consumer;

public final class NoInternetConsumer implements Consumer {
    @Override
    public final void accept(Object o) {
        BrookiesManager$getJson$2.acceptEmission(handler, o);
    }

    public NoInternetConsumer(NoInternetFailureHandler handler) {
        this.handler = handler;
    }

    public final NoInternetFailureHandler handler;
}
