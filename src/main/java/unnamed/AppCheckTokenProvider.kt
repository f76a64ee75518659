package unnamed

import com.google.android.gms.tasks.Task
import com.google.firebase.appcheck.AppCheckToken as AppCheckTokenResult
import com.google.firebase.appcheck.FirebaseAppCheck as AppCheckClient
import kotlinx.coroutines.tasks.await

object AppCheckTokenProvider {
    val exemptPaths: List<String> = listOf(
        "/auth/refresh", "/auth/lost_password",
        "/auth/change_password", "/auth/change_email", "/auth/disconnect", "/enroll/enroll",
        "/enroll/join_fid_program"
    )

    /**
     * Throws if the default FirebaseApp is not initialised; a task result that is not
     * AppCheckTokenResult throws ClassCastException.
     */
    suspend fun getAppCheckToken(): String {
        val appCheck = AppCheckClient.getInstance()
        val task: Task<*> = appCheck.getAppCheckToken(false)
        val tokenResult = task.await()
        return (tokenResult as AppCheckTokenResult).getToken()
    }
}
