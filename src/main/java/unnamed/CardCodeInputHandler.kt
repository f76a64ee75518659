/*
 * Stores a typed card code in the view model's UI state. It strips spaces first, then ignores
 * input longer than 13 characters or equal to the stored code. Otherwise it stores the code, marks
 * it not yet valid and clears the error.
 */
package unnamed

import com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel
import kotlinx.coroutines.flow.update

class CardCodeInputHandler internal constructor(
    private val viewModel: CreateAccountViewModel
) : Function1<String, Unit> {
    override fun invoke(card: String) {
        val cleanCard = card.replace(" ", "")
        if (cleanCard.length <= 13  && cleanCard != viewModel.uiState.value.cardCode) {
            viewModel.uiState.update { it.copy(cardCode = cleanCard) }
            viewModel.setCardCodeValid(false)
            viewModel.setCardError("")
            // When the scan view is shown, a non-empty code is validated at once. Busy is cleared
            // first.
            if (
                cleanCard.isNotEmpty() &&
                viewModel.uiState.value.isScanViewDisplayed
            ) {
                viewModel.setBusy(false)
                viewModel.validatePhysicalCard()
            }
        }
    }
}
