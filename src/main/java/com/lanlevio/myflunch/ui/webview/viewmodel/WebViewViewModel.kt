/*
 * Builds the address for the web view screen from the "url" navigation argument and keeps it in a
 * StateFlow with a back-request flag. The argument is URL-decoded as UTF-8. The account id is
 * filled in and the os parameter forced to A only when the decoded address holds the {id_client}
 * placeholder.
 */
package com.lanlevio.myflunch.ui.webview.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.lanlevio.myflunch.model.account.entites.UserAccount
import com.lanlevio.myflunch.model.webview.WebViewUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URLDecoder
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import unnamed.AuthBaseViewModel
import unnamed.AuthManager
import unnamed.UserAccountManager

@HiltViewModel
class WebViewViewModel  @Inject constructor(
    savedStateHandle: SavedStateHandle,
    authManager: AuthManager,
    accountManager: UserAccountManager
) :  AuthBaseViewModel(authManager){

        private val _uiState = MutableStateFlow(WebViewUiState())
        val uiState: StateFlow<WebViewUiState> = _uiState.asStateFlow()
        internal val mutableUiState get() = _uiState

        init {
            val urlStr: String? = savedStateHandle["url"]
            // A missing argument decodes to an empty string.
            var url = URLDecoder.decode(urlStr?:"", "UTF-8")
            // Fill in the client id placeholder and force the Android os parameter
            if (url.contains("{id_client}")) {
                val userAccount: UserAccount? = accountManager.getAccountState().value
                    val id = userAccount?.id
                    // With no loaded account the id is null, and toString() inserts the text
                    // "null".
                    url = url.replace("{id_client}", id.toString())
                    // The comparison is case-sensitive. For "...&os=I", each "&os=I" is replaced
                    // with "&os=A". For "...?a=1", "&os=A" is appended. An address already ending
                    // in "&os=A" is left unchanged.
                    if (url.endsWith("&os=I", false)) {
                        url = url.replace("&os=I", "&os=A")
                    } else if (!url.endsWith("&os=A", false)) url += "&os=A"
            }
            _uiState.update { it.copy(url = url) }
        }

        fun updateIsBackRequested(isBackRequested: Boolean) {
            _uiState.update { it.copy(isBackRequested = isBackRequested) }
        }
}
