package unnamed

/**
 * State of the authentication web view: the PKCE authorize URL it loads, the loader and error
 * flags, and the one-shot outcomes of the login (processing done, no card, weak password, a login
 * request from the page).
 */
data class AuthUiState(
    val authorizeUrl: String = "",
    val isLoading: Boolean = false,
    val isProcessing: Boolean = false,
    val isError: Boolean = false,
    val showNoCardSheet: Boolean = false,
    val mustResetPassword: Boolean = false,
    val loginUrl: String? = null,
)
