/*
 * Wraps the remote sign-in calls and keeps the session tokens in step with them. Each call builds
 * its Retrofit service inside a factory lambda handed to networkClients.getService, and passes the
 * HTTP result through throwApiError. exchangeAuthCode is the only method that writes to the
 * session: it reads the access and refresh tokens out of the JWT payload and saves them together.
 * logout reads the stored refresh token, so it depends on a prior successful exchange.
 */
package unnamed

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.lanlevio.myflunch.model.auth.AuthPayload
import com.lanlevio.myflunch.model.auth.ComarchToken
import com.lanlevio.myflunch.service.AuthService
import com.lanlevio.myflunch.service.WebviewAuthService
import com.lanlevio.myflunch.service.interceptor.CapService
import java.time.Instant
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AuthRepository(
    val networkClients: ApiServiceProvider,
    val session: AuthTokenStore
) {
    /**
     * Vérifie l'existence d'une adresse e-mail sur le serveur.
     */
    @Throws(ApiException::class)
    suspend fun checkEmail(email: String): Any? {
        // The lambda only builds the service; getService decides when to run it.
        val service = networkClients.getService<CapService> {
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.baseUrl("https://api.restaurant.example/")
            val clientBuilder = OkHttpClient.Builder()
            // OkHttp runs interceptors in the order they are added, so the request interceptor
            // acts before logging and before ServerOverride.
            clientBuilder.addInterceptor(networkClients.requestInterceptor)
            clientBuilder.addInterceptor(networkClients.loggingInterceptor)
            clientBuilder.addInterceptor(ServerOverride)
            retrofitBuilder.client(clientBuilder.build())
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
            // checkNotNull turns a null from create into an IllegalStateException with this
            // message.
            checkNotNull(retrofitBuilder.build().create(CapService::class.java)) { "Retrofit.create()" }
        }
        val response = service.checkEmail("CAP_API_KEY_PLACEHOLDER", email)
        return response.throwApiError()
    }

    /**
     * Authentifie l'utilisateur suite à l'interception du code de redirection lors du flux WebView.
     */
    @Throws(ApiException::class)
    suspend fun exchangeAuthCode(code: String, verifier: String): ComarchToken? {
        val authService = networkClients.getService<WebviewAuthService> {
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.baseUrl("https://connect.diner.example/diner/oauth/")
            retrofitBuilder.client(networkClients.createHttpClient(true))
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
            checkNotNull(retrofitBuilder.build().create(WebviewAuthService::class.java)) { "Retrofit.create()" }
        }
        // Authorization-code grant: the intercepted code and its verifier are sent with the same
        // redirect URI the login flow used.
        val authResponse = authService.getOAuthToken(
            code,
            verifier,
            "exampleapp://loginSuccess",
            "authorization_code",
            "OAUTH_CLIENT_ID_PLACEHOLDER"
        ).throwApiError()

        var finalToken: ComarchToken? = null
        // The body's access token is a JWT, header.payload.signature. Only the middle part is
        // read. Its claims, not the outer token, become the stored tokens.
        authResponse?.accessToken?.let { token ->
            val parts = token.split('.')
            // For "aaa.bbb.ccc" the payload is "bbb". With fewer than two parts, finalToken stays
            // null and the method throws.
            if (parts.size >= 2) {
                val b64 = parts[1]
                // The payload uses URL-safe Base64 without padding, hence these flags. A decode
                // failure gives null.
                val payloadData = try {
                    val decoded = Base64.decode(b64, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
                    String(decoded, Charsets.UTF_8)
                } catch (e: IllegalArgumentException) {
                    e.message
                    null
                } catch (e: Exception) {
                    e.message
                    null
                }
                // Gson returns null for null input, so a failed decode also ends with a null
                // payload.
                val payload = try {
                    Gson().fromJson(payloadData, AuthPayload::class.java)
                } catch (e: JsonSyntaxException) {
                    e.message
                    null
                } catch (e: Exception) {
                    e.message
                    null
                }

                // The last argument is true only when the password-policy claim is exactly
                // "incorrect".
                payload?.let {
                    finalToken = ComarchToken(
                        it.clmAccess,
                        it.clmRefresh,
                        "Bearer",
                        it.exp,
                        it.scope,
                        it.jti,
                        it.clmPassPolicy == "incorrect"
                    )
                }
            }

            finalToken?.let {
                // The access token is stored with its "Bearer " prefix already attached.
                session.accessToken = "Bearer ${it.accessToken}"
                session.refreshToken = it.refreshToken
                // exp is read as epoch seconds: 3600 gives the instant one hour after the epoch. A
                // value that cannot be converted leaves the expiry null instead of failing the
                // login.
                val expiresAt = try {
                    it.expiresIn?.let { exp ->
                        Instant.ofEpochSecond(exp.toLong())
                    }
                } catch (e: Exception) {
                    null
                }
                session.expiresAt = expiresAt
                expiresAt.toString()
                // Saved only after all three session fields are set, so the persisted state is
                // complete.
                session.saveTokens()
            }
        }
        // A missing body, a missing token, a malformed JWT or an unparsable payload all end here
        // as ApiException.
        return finalToken ?: throw ApiException()
    }

    /**
     * Demande une déconnexion au serveur distant.
     */
    @Throws(ApiException::class)
    suspend fun logout() {
        val authService = networkClients.getService<AuthService> {
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.baseUrl("https://api.restaurant.example/")
            retrofitBuilder.client(networkClients.createHttpClient(true))
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
            checkNotNull(retrofitBuilder.build().create(AuthService::class.java)) { "Retrofit.create()" }
        }
        // With no stored refresh token, an empty string is sent. This method leaves the session
        // fields unchanged.
        val requestToken = session.refreshToken ?: ""
        authService.logout(requestToken).throwApiError()
    }
}
