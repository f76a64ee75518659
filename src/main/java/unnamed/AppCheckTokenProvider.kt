package unnamed

import com.google.android.gms.tasks.Task
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.FirebaseAppCheck
import kotlinx.coroutines.tasks.await

object AppCheckTokenProvider {
    val exemptPaths: List<String> = listOf(
        "/auth/refresh", "/auth/lost_password",
        "/auth/change_password", "/auth/change_email", "/auth/disconnect", "/enroll/enroll",
        "/enroll/join_fid_program"
    )

    /**
     * Throws if the default FirebaseApp is not initialised; a task result that is not
     * AppCheckToken throws ClassCastException.
     */
    suspend fun getAppCheckToken(): String {
        val appCheck = FirebaseAppCheck.getInstance()
        val task: Task<*> = appCheck.getAppCheckToken(false)
        val tokenResult = task.await()
        return (tokenResult as AppCheckToken).getToken()
    }
}
