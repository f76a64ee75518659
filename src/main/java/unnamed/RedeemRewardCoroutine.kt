/*
 * Redeems the view model's current reward for points, then reloads coupons and marks the reward
 * redeemed or redeemable. Processing is switched on first; every failure path sets a message,
 * shows the dialog and switches processing off before returning. The coupon number returned by the
 * purchase is matched against the reloaded coupons to find the coupon id. The tracking event is
 * sent only after both network steps succeed.
 */
package unnamed

import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.ui.fidelity.details.viewmodel.RewardDetailsViewModel
import dev.Flunch1.R
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Ref

class RedeemRewardCoroutine(private val viewModel: RewardDetailsViewModel) {
    suspend fun run() {
        viewModel.setProcessing(true)
        var errorResponse: ApiResponseError? = null
        val couponNumber = Ref.ObjectRef<String?>()

        // Without a reward item or price plan, the purchase step is skipped entirely.
        viewModel.rewardItem?.pricePlan()?.let { pricePlan ->
            try {
                couponNumber.element = viewModel.fidelityManager.purchaseReward(pricePlan.code ?: "", pricePlan.points ?: 0L)?.couponNumber
            } catch (exc: ApiException) {
                errorResponse = exc.toResponseError()
            } catch (exc: Exception) {
                errorResponse = ApiResponseError(error = exc.message)
            }
            errorResponse?.let {
                // Only the not-enough-points error gets its own text; any other, including
                // maintenance, shows the generic message.
                if (it.error == "TRN_NOT_ENOUGH_POINTS") {
                    viewModel.setCode(viewModel.application.getString(R.string.screen_fidelity_reward_error_not_enough_points_label))
                } else {
                    viewModel.setCode(viewModel.application.getString(R.string.generic_unknown_error_message))
                }
                viewModel.setDialogVisible()
                viewModel.setProcessing(false)
                return
            }
        }

        try {
            viewModel.fidelityManager.loadCoupons()
        } catch (exc: ApiException) {
            errorResponse = exc.toResponseError()
        } catch (exc: Exception) {
            errorResponse = ApiResponseError(error = exc.message)
        }
        errorResponse?.let {
            // This failure shows the error's own user-friendly message, or an empty string if
            // there is none.
            viewModel.setCode(it.userFriendlyMessage ?: "")
            viewModel.setDialogVisible()
            viewModel.setProcessing(false)
            return
        }

        // Null when no reloaded coupon carries the purchased coupon number.
        val couponId = viewModel.fidelityManager.coupons.value.firstOrNull { it.couponNumber == couponNumber.element }?.couponId
        val displayedName = buildString {
            append(viewModel.rewardItem?.code ?: "")
            // A dash is added only after a non-empty code: code A1 and name Soup give A1-Soup,
            // while no code gives Soup.
            if (length > 0) {
                append("-")
            }
            append(viewModel.rewardItem?.name ?: "")
        }
        val labelPoints = "${viewModel.uiStateFlow.value.rewardPoints ?: 0L} Flunch Points"

        viewModel.trackingManager.trackEvent(
            "navigation_fidelite",
            "fidélité",
            "navigation",
            "fidelite",
            "funnel-recompense_step-3",
            "utilisation-points",
            displayedName,
            labelPoints
        )

        // A found coupon stores its id and marks the reward redeemed; otherwise only redeemable is
        // set.
        couponId?.let {
            viewModel._uiState.update { uiState -> uiState.copy(couponId = it) }
            viewModel.setRedeemed(true)
        } ?: run {
            viewModel.setRedeemable(true)
        }
    }

    private fun ApiException.toResponseError(): ApiResponseError {
        val resp = ApiResponseError(errorCode, error, details)
        val blacklist = listOf("TRN_NOT_ENOUGH_POINTS", "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK", "ORDER_INVALID_PRICE_PLAN", "CUSTOMER_WRONG_OLD_PASSWORD", "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER")

        // 5xx codes outside the known list, or the maintenance marker, are reported as maintenance
        return if ((resp.code ?: 0).toString().startsWith("5") && !blacklist.contains(resp.error) || (resp.userFriendlyMessage ?: "") == "message = 72666332333234") {
            // For example, code 503 with an unlisted error becomes maintenance; a null code counts
            // as 0 and never does.
            AppEvents.errorSink.send(MaintenanceEvent())
            ApiResponseError(error = "maintenance")
        } else resp
    }
}
