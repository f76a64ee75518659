/*
 * Adapts a JsonSuccessHandler to an RxJava Consumer, passing each emitted item and the handler to
 * BrookiesManager$getJson$2.acceptResponse.
 */
package com.lanlevio.brookies.manager;

import io.reactivex.rxjava3.functions.Consumer;

public final class JsonConsumer implements Consumer {
    @Override
    public final void accept(Object o) {
        BrookiesManager$getJson$2.acceptResponse(handler, o);
    }

    public JsonConsumer(JsonSuccessHandler handler) {
        this.handler = handler;
    }

    public final JsonSuccessHandler handler;
}
