/*
 * Function object that returns 0 for every Int, ignoring its argument.
 */
package unnamed

object ZeroIntLambda : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return 0
    }
}
