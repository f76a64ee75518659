package unnamed

class FallbackLambda(
	val provider: Function0<Destination?>?,
	val fallback: NavContext
) : Function0<Destination?> {
	
	override fun invoke(): Destination? {
		// A non-null provider result always wins over the fallback.
		val found = provider?.invoke()
		if (found != null) return found

		// Otherwise use the fallback's measured size, but only while it is attached
		val backstackEntry = fallback
		val destination: NavContext? = if (backstackEntry.node().isAttached) backstackEntry else null
		return if (destination != null) {
			// The fallback's measured size is converted and passed with 0L as the first argument.
			GraphNavigator.resolvePowerProvider(0L, SizeConversions.toSize(destination.measuredSize))
		} else null
	}
}
