/*
 * Keeps a favorites list in step with a stream of auth requests: start, open and email actions are
 * added, while stop, close, completed and wrapper requests remove the request they carry.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** A [FlowCollector] that adds or removes each emitted [AuthRequest] in a [MutableFavoritesList].*/
class FavoritesCollector(
	val requests : MutableFavoritesList<AuthRequest>,
) : FlowCollector<AuthRequest> {
	override suspend fun emit(value : AuthRequest) {
		when (value) {
			is StartRequest -> {
				requests.add(value)
			}

			is StopRequest -> {
				// Removes the stored start request, not the stop request itself.
				requests.remove(value.start)
			}

			is OpenRequest -> {
				requests.add(value)
			}

			is CloseRequest -> {
				requests.remove(value.open)
			}

			is EmailRequest.EmailAction -> {
				requests.add(value)
			}

			is EmailRequest.CompletedEmailAction -> {
				requests.remove(value.action)
			}

			is EmailRequest.EmailActionWrapper -> {
				requests.remove(value.action)
			}
		}
	}
}
