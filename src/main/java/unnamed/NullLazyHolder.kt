/*
 * Shares a single LazyValue built on a supplier that always returns null.
 */
package unnamed

object NullLazyHolder {
	
	val nullLazy = LazyValue(NullSupplier)
	
	object NullSupplier : () -> Any? {
		override fun invoke(): Any? {
			return null
		}
	}
}
