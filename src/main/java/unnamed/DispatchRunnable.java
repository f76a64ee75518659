/*
 * Delivers a request change to the host's sink, reporting the replaced request first when there is
 * one and then the dispatched one.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final CacheHost host;
    public final CacheHost.Request2 before;
    public final CacheHost.Request2 after;

    public DispatchRunnable(CacheHost host, CacheHost.Request2 before, CacheHost.Request2 after) {
        this.host = host;
        this.before = before;
        this.after = after;
    }

    @Override
    public final void run() {
        Sink sink = host.sink;
        CacheHost.Request2 before = this.before;
        // A null before means nothing was replaced, so only onDispatched fires.
        if (before != null) {
            sink.onReplaced(before);
        }
        sink.onDispatched(after);
    }

}
