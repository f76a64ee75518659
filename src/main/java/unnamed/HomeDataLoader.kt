/*
 * Loads the home screen's two sliders one after the other, stores each in the view model's UI
 * state and passes each outcome to HomeViewModel.handleError. The loading flag is raised before
 * the first fetch and lowered after the second, and a failed highlight fetch does not stop the
 * news fetch. toApiError maps API failures either to a detailed error or to a maintenance report.
 */
package unnamed

import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.model.sliderbizz.SliderBizz
import com.lanlevio.myflunch.ui.home.viewmodel.HomeViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

class HomeDataLoader(
    private val viewModel: HomeViewModel
) {
    suspend fun load() {
        viewModel.setLoading(true)

        val highlightError =
            try {
                val homeHighlightSlider: SliderBizz = viewModel.sliderManager.fetchSlider("home_highlight")
                viewModel.uiState.update {
                    it.copy(
                        nowSlider = homeHighlightSlider
                    )
                }
                null
            } catch (apiException: ApiException) {
                toApiError(apiException)
            } catch (cancellation: CancellationException) {
                // CancellationException is a subclass of Exception, so it has to be caught and
                // rethrown before the generic catch below, or a cancelled coroutine would be
                // reported as an ordinary error.
                throw cancellation
            } catch (exception: Exception) {
                ApiResponseError(error = exception.message)
            }
        // Also called on success, with a null error
        HomeViewModel.handleError(viewModel, highlightError)

        val newsError =
            try {
                val homeNewsSlider: SliderBizz = viewModel.sliderManager.fetchSlider("home_news")
                viewModel.uiState.update {
                    it.copy(
                        newsSlider = homeNewsSlider
                    )
                }
                null
            } catch (apiException: ApiException) {
                toApiError(apiException)
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (exception: Exception) {
                ApiResponseError(error = exception.message)
            }
        HomeViewModel.handleError(viewModel, newsError)
        viewModel.setLoading(false)
    }

    private fun toApiError(e: ApiException): ApiResponseError {
        val authErrors = listOf(
            "TRN_NOT_ENOUGH_POINTS",
            "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
            "ORDER_INVALID_PRICE_PLAN",
            "CUSTOMER_WRONG_OLD_PASSWORD",
            "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
        )

        val errorCode = e.errorCode
        // Server-side codes are detected from their text form: 503 gives "503" and counts, while
        // 404 does not.
        val codeMatchesFive = errorCode.toString().startsWith("5", false)
        val error = e.error
        val extraInfo = e.errorMessage
        // The detailed error is kept unless the code starts with 5 and the error is not in
        // authErrors, or unless the message equals the fixed text. For example, a 500 with
        // ORDER_INVALID_PRICE_PLAN is kept, while a 500 with any other error posts a maintenance
        // event.
        return if ((!codeMatchesFive || authErrors.contains(error)) && extraInfo != "message = 72666332333234") {
            ApiResponseError(
                code = errorCode,
                error = error,
                userFriendlyMessage = extraInfo
            )
        } else {
            ErrorSink.events.post(MaintenanceEvent())
            ApiResponseError(error = "maintenance")
        }
    }
}
