package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

// Holds the state of the error toast.
class ErrorToastController {
    val uiState: MutableStateFlow<ErrorToastComponentUiState> =
        MutableStateFlow(ErrorToastComponentUiState())

    fun showError(errorLabel: String) {
        // Retries until the compare-and-set succeeds, so a concurrent change to other fields is
        // not overwritten.
        do {
            val value = uiState.value
        } while (!uiState.compareAndSet(value, value.copy(errorToastLabel = errorLabel, showErrorToast = true)))
    }

    // Shows the toast again with the current label.
    fun showErrorToast() {
        do {
            val value = uiState.value
        } while (!uiState.compareAndSet(value, value.copy(showErrorToast = true)))
    }
}
