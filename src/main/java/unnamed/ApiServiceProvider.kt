/*
 * Builds and caches the Retrofit service interfaces, each with its own OkHttp client.
 * createHttpClient assembles the shared interceptor chain, with the token store behind an
 * authenticator and an auth interceptor. Other services get smaller clients with a fixed
 * Authorization header or longer timeouts. Every service lives in serviceCache under its
 * interface's class name, so each is built once per provider and later calls return the same
 * instance. Both getService overloads read and write that one map.
 */
package unnamed

import com.lanlevio.myflunch.service.AccountService
import com.lanlevio.myflunch.service.AuthService
import com.lanlevio.myflunch.service.BizzService
import com.lanlevio.myflunch.service.ReCaptchaService
import com.lanlevio.myflunch.service.RestaurantsService
import com.lanlevio.myflunch.service.RewardService
import com.lanlevio.myflunch.service.ValiuzService
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

class ApiServiceProvider(
    val tokenStore: AuthTokenStore,
    val cacheManager: EncryptedSharedPreferences
) {

    /**
     * The level is NONE, so this interceptor is in every client but logs no requests or responses.
     */
    val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.NONE
    }

    /**
     * One service object per interface class name; the first base URL and client used for a name
     * stay in place for the provider's lifetime.
     */
    val serviceCache = LinkedHashMap<String, Any>()
    val requestInterceptor = FixedRetryInterceptor()

    init {
        // The lazy value is created here but never kept.
        lazy(LazyValueInitializer())
    }

    /**
     * OkHttp runs application interceptors in the order they are added, so the auth header, the
     * API key and the fixed retry step run before the header and logging interceptors, and
     * ServerOverride runs last. The authenticator is called only on a 401 response. With
     * enableTokenRefresh true, as for AccountService and RewardService, a TokenRefreshInterceptor
     * joins the chain; AuthService and ReCaptchaService pass false.
     */
    fun createHttpClient(enableTokenRefresh: Boolean): okhttp3.OkHttpClient {
        val client = okhttp3.OkHttpClient.Builder().apply {
            authenticator(TokenAuthenticator(this@ApiServiceProvider, tokenStore))
            addInterceptor(AuthInterceptor(tokenStore))
            addInterceptor(ApiKeyInterceptor("<API_KEY>", "x-agapes-api-key"))
            addInterceptor(requestInterceptor)
            addInterceptor(HeadersInterceptor())
            addInterceptor(loggingInterceptor)
            if (enableTokenRefresh) {
                addInterceptor(TokenRefreshInterceptor(this@ApiServiceProvider, tokenStore))
            }
            addInterceptor(ServerOverride)
        }.build()

        return client
    }

    // Builds the service on first use and caches it under its class name.
    private inline fun <reified T : Any> getService(
        baseUrl: String,
        createClient: () -> okhttp3.OkHttpClient
    ): T {
        // Keyed by the fully qualified interface name, so no two services share an entry.
        val name = T::class.java.name
        var service = serviceCache[name]
        // createClient runs only on a cache miss, so each client is built once per interface.
        if (service == null) {
            // Retrofit requires a base URL that ends with '/', which every URL here does.
            service = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createClient())
                .addConverterFactory(JsonConverterFactories.create())
                .build()
                .create(T::class.java)
                ?: throw IllegalStateException("Retrofit.create()")
            serviceCache[name] = service
        }
        // The unchecked cast holds as long as each name is stored only with an instance of that
        // class.
        return service as T
    }

    // For the services built by their callers (AuthRepository): cached under T's name as well.
    inline fun <reified T : Any> getService(create: () -> T): T =
        serviceCache.getOrPut(T::class.java.name, create) as T

    /**
     * Property accessors for Java callers; they go through the getter functions and so return the
     * same cached instances.
     */
    @get:JvmName("bizzService") val bizzService: BizzService get() = getBizzService()
    @get:JvmName("restaurantsService") val restaurantsService: RestaurantsService get() = getRestaurantsService()

    fun getReCaptchaService(): ReCaptchaService {
        return getService<ReCaptchaService>("https://api.app.example/") { createHttpClient(false) }
    }

    fun getAccountService(): AccountService {
        return getService("https://api.app.example/") { createHttpClient(true) }
    }

    /**
     * This client has only a fixed Authorization header, logging and ServerOverride: no token
     * store, authenticator or retry interceptor.
     */
    fun getBizzService(): BizzService {
        return getService("https://api.partner.example/api/") {
            okhttp3.OkHttpClient.Builder().apply {
                addInterceptor(ApiKeyInterceptor("Bearer <API_TOKEN>", "Authorization"))
                addInterceptor(loggingInterceptor)
                addInterceptor(ServerOverride)
            }.build()
        }
    }

    fun getAuthService(): AuthService {
        return getService<AuthService>("https://api.app.example/") { createHttpClient(false) }
    }

    /**
     * This client uses its own API key and 60-second connect and read timeouts, keeps the retry
     * interceptor and has no token-based authentication.
     */
    fun getRestaurantsService(): RestaurantsService {
        return getService<RestaurantsService>("https://api.app.example/") {
            okhttp3.OkHttpClient.Builder().apply {
                addInterceptor(ApiKeyInterceptor("<RESTAURANTS_API_KEY>", "x-agapes-api-key"))
                addInterceptor(requestInterceptor)
                connectTimeout(60, TimeUnit.SECONDS)
                readTimeout(60, TimeUnit.SECONDS)
                addInterceptor(loggingInterceptor)
                addInterceptor(ServerOverride)
            }.build()
        }
    }

    fun getRewardService(): RewardService {
        return getService<RewardService>("https://api.app.example/") { createHttpClient(true) }
    }

    /**
     * Built like the client for BizzService: a fixed Authorization header, logging and
     * ServerOverride only.
     */
    fun getValiuzService(): ValiuzService {
        return getService<ValiuzService>("https://web.loyalty.example/") {
            okhttp3.OkHttpClient.Builder().apply {
                addInterceptor(ApiKeyInterceptor("Bearer <API_TOKEN>", "Authorization"))
                addInterceptor(loggingInterceptor)
                addInterceptor(ServerOverride)
            }.build()
        }
    }
}
