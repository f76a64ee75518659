/*
 * OkHttp authenticator that handles authentication challenges. It reads the error body and posts a
 * maintenance event when the body matches a fixed message. A challenge from the refresh endpoint
 * clears the stored tokens and posts a login event. Otherwise it parses the body as JSON: for
 * "invalid_token" it refreshes the token and returns the request with the new Authorization
 * header, and for other errors it posts error events. A null result tells OkHttp not to retry.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.lanlevio.myflunch.model.auth.ComarchToken
import com.lanlevio.myflunch.model.deserializedresponse.DeserializedResponse
import com.lanlevio.myflunch.model.myfapi.ComarchError
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import kotlin.io.readText

internal class TokenAuthenticator(
    private val apiServiceManager: ApiServiceProvider,
    private val tokenStore: AuthTokenStore,
) : Authenticator {

    /** 刷新访问令牌并返回带新 Authorization 头的重新构建的请求。 */
    private suspend fun refreshAndRetry(response: Response): Request? {
        val originalRequest = response.request
        val existingHeader = originalRequest.header("Authorization")

        //  如果其他线程已经更新了 token，不需要再刷新
        if (tokenStore.accessToken == existingHeader) {
            // Without a stored refresh token there is nothing to refresh, so null ends the retry.
            val refreshToken = tokenStore.refreshToken ?: return null
            val result =
                apiServiceManager.getAuthService().refreshTokenB2C(refreshToken, "A")

            // A null result, or any response code other than 200, abandons the retry.
            if ( result?.response?.code?.toString() != "200") return null

            val tokens = result?.data as ComarchToken? ?: return null
            tokenStore.setTokens(tokens)
        }

        // The stored token is used as the header value exactly as stored, with no prefix added.
        val newAccessToken = tokenStore.accessToken ?: return null
        return originalRequest.newBuilder()
            .header("Authorization", newAccessToken)
            .build()
    }

    /**
     * Synchronized serializes concurrent challenges, so a second caller sees the token already
     * replaced and skips the refresh. runBlocking holds the OkHttp thread while the refresh
     * suspends.
     */
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? = runBlocking {
        var error: ComarchError? = null
        var errorStr: String? = null

        // Reading the body consumes it, and any read failure leaves errorStr null.
        try {
            errorStr = response.body?.charStream()?.readText()
        } catch (e: Exception) {
            errorStr = null
        }
        val mr = "message = 72666332333234"
        if(errorStr?.equals(mr) == true){
            AppEvents.errorSink.post(MaintenanceEvent())
        }
        val url = response.request.url

        // A challenge from the refresh call itself means the refresh token was rejected; clearing
        // the tokens prevents another refresh attempt.
        if (url.encodedPath.contains("/fid.public/auth/refresh")) {
            tokenStore.clearTokens()
            AppEvents.errorSink.post(LoginEvent())
        }else{
            // Parsed whatever the status message: HTTP/2 sends an empty one, HTTP/1.1 a reason phrase.
            if (response.message == "" || response.protocol != Protocol.HTTP_2) {
                try {
                    error = Gson().fromJson(errorStr, ComarchError::class.java)
                }catch (e: JsonSyntaxException){
                    // 解析失败时 error 保持为 null
                }catch (e: Exception){
                    // 解析失败时 error 保持为 null
                }

                val rSentTime = response.sentRequestAtMillis

                // "invalid_token" returns before any event is posted. Any other parsed error is
                // posted twice: once as the parsed object and once wrapped around the raw string.
                if(error != null ){
                    if (error.error.equals("invalid_token")){
                        return@runBlocking refreshAndRetry(response)
                    }
                    ErrorEventBus.post(DeserializedResponse(url.toString(), rSentTime, error))
                }
                val otherError = ComarchError(errorStr)
                ErrorEventBus.post(DeserializedResponse(url.toString(), rSentTime, otherError))
            }
        }
        null
    }
}
