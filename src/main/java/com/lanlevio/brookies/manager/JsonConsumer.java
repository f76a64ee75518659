package com.lanlevio.brookies.manager;

import unnamed.Callback;

/**
 * Does no work itself; it passes each emitted item along with the success handler.
 */
public final class JsonConsumer implements Callback {
    @Override
    public final void accept(Object o) {
        BrookiesManager$getJson$2.acceptResponse(handler, o);
    }

    public JsonConsumer(JsonSuccessHandler handler) {
        this.handler = handler;
    }

    public final JsonSuccessHandler handler;
}
