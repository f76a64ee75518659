package unnamed

// The toast's state: its label, and whether it is showing.
data class ToastComponentUiState(
    val toastLabel: String = "",
    val showToast: Boolean = false
)
