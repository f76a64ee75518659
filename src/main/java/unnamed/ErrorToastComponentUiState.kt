package unnamed

// The error toast's state: its label, and whether it is showing.
data class ErrorToastComponentUiState(
    val errorToastLabel: String = "",
    val showErrorToast: Boolean = false
)
