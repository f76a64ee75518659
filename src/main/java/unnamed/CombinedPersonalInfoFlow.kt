package unnamed

import com.lanlevio.myflunch.model.edituser.EditPersonalInfoCombinedUiState

class CombinedPersonalInfoFlow(
    private val flows: Array<Hh0<Any?>>,
) : Hh0<EditPersonalInfoCombinedUiState> {

    override suspend fun collect(collector: Ih0<EditPersonalInfoCombinedUiState>) {
        // Value array holds one slot per source flow, in flows order.
        val mapFlows = FlowArrayFactory(flows)
        val transform = CombineFlowsLambda()
        pC.a(collector, mapFlows, transform::invoke, flows)
    }
}
