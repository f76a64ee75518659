/*
 * Binds a fixed index to a callback so it can run with no arguments.
 */
package unnamed

class IndexCallbackLambda(val index: Int, val callback: (Int) -> Unit) : Function0<Unit> {
    override fun invoke() {
        callback(index)
    }
}
