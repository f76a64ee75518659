package unnamed

import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.model.sliderbizz.SliderBizz
import com.lanlevio.myflunch.ui.home.viewmodel.HomeViewModel
import kotlinx.coroutines.flow.update

class HomeDataLoader(
    private val viewModel: HomeViewModel
) {
    /**
     * Fetches the two home sliders one after the other. A failure on the first does not stop the
     * second, and loading is cleared only after both results are handled.
     */
    suspend fun load() {
        viewModel.setLoading(true)

        // Errors are caught here so the next fetch still runs; null means the slider was stored.
        val highlightError =
            try {
                val homeHighlightSlider: SliderBizz = viewModel.sliderManager.fetchSlider("home_highlight")
                viewModel.uiState.update {
                    it.copy(
                        highlight = homeHighlightSlider
                    )
                }
                null
            } catch (apiException: ApiException) {
                toApiError(apiException)
            } catch (exception: Exception) {
                ApiResponseError(error = exception.message)
            }
        // Also called on success, with a null error
        viewModel.handleError(highlightError)

        val newsError =
            try {
                val homeNewsSlider: SliderBizz = viewModel.sliderManager.fetchSlider("home_news")
                viewModel.uiState.update {
                    it.copy(
                        news = homeNewsSlider
                    )
                }
                null
            } catch (apiException: ApiException) {
                toApiError(apiException)
            } catch (exception: Exception) {
                ApiResponseError(error = exception.message)
            }
        viewModel.handleError(newsError)
        viewModel.setLoading(false)
    }

    /**
     * Maps an API failure to an error carrying its code, or to the maintenance error, which also
     * posts a MaintenanceEvent.
     */
    private fun toApiError(e: ApiException): ApiResponseError {
        val authErrors = listOf(
            "TRN_NOT_ENOUGH_POINTS",
            "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
            "ORDER_INVALID_PRICE_PLAN",
            "CUSTOMER_WRONG_OLD_PASSWORD",
            "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
        )

        val errorCode = e.errorCode
        val codeMatchesFive = rR1.t(errorCode.toString(), "5", false)
        val error = e.error
        val extraInfo = e.extraInfo
        // Errors listed in authErrors keep their own details even when codeMatchesFive is true.
        // This extraInfo value always leads to maintenance.
        return if ((!codeMatchesFive || authErrors.contains(error)) && extraInfo != "message = 72666332333234") {
            ApiResponseError(
                code = errorCode,
                error = error,
                extraInfo = extraInfo
            )
        } else {
            ErrorSink.events.post(MaintenanceEvent())
            ApiResponseError(error = "maintenance")
        }
    }
}
