/*
 * A Flow that combines the given flows and emits a combined edit-personal-info state each time any
 * of them emits. It starts only after every flow has emitted at least once.
 */
package unnamed

import com.lanlevio.myflunch.model.edituser.EditPersonalInfoCombinedUiState
import kotlinx.coroutines.flow.Flow as Hh0
import kotlinx.coroutines.flow.FlowCollector as Ih0
import kotlinx.coroutines.flow.combineTransform

class CombinedPersonalInfoFlow(
    private val flows: Array<Hh0<Any?>>,
) : Hh0<EditPersonalInfoCombinedUiState> {

    override suspend fun collect(collector: Ih0<EditPersonalInfoCombinedUiState>) {
        val transform = CombineFlowsLambda()
        // The flows are spread in array order, so that order must match the casts in
        // CombineFlowsLambda.
        combineTransform(*flows) { values -> transform(this, values) }.collect(collector)
    }
}
