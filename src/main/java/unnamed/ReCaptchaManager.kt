/*
 * Bridges start-up initialization and later verification through a CompletableDeferred. Because of
 * it, execute may run before the client exists; it waits, up to a timeout, and then either gets
 * the client or rethrows the initialization failure.
 */
package unnamed

import android.app.Application
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.lanlevio.myflunch.model.recaptcha.RecaptchaRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withTimeout

/**
 * reCAPTCHA for sign-up: the client is fetched once at start-up ([scheduleEnterpriseInitialization],
 * launched by the application on [scope]); [execute] gets a token for an action and has the server
 * score it (client-detection). It throws when any step fails or the score is under the threshold,
 * so the caller sends nothing.
 */
class ReCaptchaManager(private val apiServiceManager: ApiServiceProvider) {
    /**
     * SupervisorJob keeps one failed child from cancelling the rest of the scope; the work runs on
     * the IO dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val client = CompletableDeferred<RecaptchaClient>()

    /**
     * A deferred completes only once, so a second call cannot replace the first client or the
     * first failure.
     */
    suspend fun scheduleEnterpriseInitialization(application: Application) {
        try {
            client.complete(Recaptcha.fetchClient(application, SITE_KEY))
        } catch (e: Exception) {
            client.completeExceptionally(e)
        }
    }

    /** The token the server accepted for [action]. */
    suspend fun execute(action: RecaptchaAction): String {
        // Failures come in this order: withTimeout throws after 10 s if initialization is still
        // pending, await rethrows an initialization failure, and getOrThrow throws if the token
        // request failed.
        val token = withTimeout(INIT_TIMEOUT_MS) { client.await() }.execute(action).getOrThrow()
        val detection = apiServiceManager.getReCaptchaService()
            .clientDetection(RecaptchaRequest(token, action.action))
            .throwApiError()
        // A null detection response also fails this check, since null == true is false.
        check(detection?.isScoreAboveThreshold() == true) { "reCAPTCHA score under the threshold" }
        return token
    }

    companion object {
        const val SITE_KEY = "YOUR_RECAPTCHA_SITE_KEY"
        const val INIT_TIMEOUT_MS = 10_000L
    }
}
