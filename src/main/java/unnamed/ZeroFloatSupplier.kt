/*
 * A shared supplier that always returns 0f when invoked.
 */
package unnamed

object ZeroFloatSupplier : () -> Float {
    override fun invoke(): Float = 0f
}
