package unnamed

import kotlinx.coroutines.flow.Flow

/** A [Function0] that returns an [Array] of [Any]? that creates an intermediary [Array] to store
 * the values of the 2 [Flow]. The [flows] param is the [Array] of [Flow] to be combined.*/
class ArrayFactory(val flows : Array<out Flow<*>>) : Function0<Array<Any?>> {
	/**
	 * One slot per combined flow, each starting as null.
	 */
	override fun invoke() = arrayOfNulls<Any?>(flows.size)
}
