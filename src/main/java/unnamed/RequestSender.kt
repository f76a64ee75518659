/*
 * Declares a suspending request sender that reports progress through a callback.
 */
package unnamed

public interface RequestSender {
    public suspend fun sendRequest(request: String, onProgress: (Any?) -> Any?): Any?
}
