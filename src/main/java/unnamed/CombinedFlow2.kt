/*
 * Merges an array of flows into one stream of FidelityQrCodeCombinedUiState; the suppression lets
 * this file call the library-internal combineInternal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.lanlevio.myflunch.model.fidelity.qrcode.FidelityQrCodeCombinedUiState
import com.lanlevio.myflunch.model.fidelity.qrcode.FidelityQrCodeUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/** a combine of 2 [Flow] as [FidelityQrCodeCombinedUiState]**/
class CombinedFlow2(val flows : Array<Flow<*>>) : Flow<FidelityQrCodeCombinedUiState> {

	override suspend fun collect(collector : FlowCollector<FidelityQrCodeCombinedUiState>) {
		// The factory gives one slot per flow, and a state is emitted only after every flow has
		// produced a value. The flow at index 0 must yield a FidelityQrCodeUiState and the one at
		// index 1 an ErrorToastComponentUiState, or the casts throw.
		collector.combineInternal(flows, { arrayOfNulls<Any?>(flows.size) }) { values ->
			emit(
				FidelityQrCodeCombinedUiState(
					fidelityQrCodeUiState = values[ 0 ] as FidelityQrCodeUiState,
					errorToastComponentUiState = values[ 1 ] as ErrorToastComponentUiState
				)
			)
		}
	}
}
