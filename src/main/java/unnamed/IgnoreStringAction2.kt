/*
 * A String callback that ignores its argument and returns Unit.
 */
package unnamed

class IgnoreStringAction2 : Function1<String, Unit> {
    override fun invoke(p1: String) = Unit
}
