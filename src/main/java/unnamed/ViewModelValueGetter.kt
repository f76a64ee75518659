/*
 * Returns currentValue() of the holder's lazy value, which must be a ValueProvider.
 */
package unnamed

class ViewModelValueGetter(private val viewModelHolder: ContinuationOwner<Any>) : () -> Any? {
    override fun invoke(): Any? {
        return (viewModelHolder.lazyValue.value as ValueProvider).currentValue()
    }
}
