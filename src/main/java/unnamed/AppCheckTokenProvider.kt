package unnamed

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp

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
        val appCheck = FirebaseApp.getInstance().get(AppCheckClient::class.java)
        val task: Task<*> = appCheck.getAppCheckToken()
        val tokenResult = TaskAwaiter.await(task, null)
        return (tokenResult as AppCheckTokenResult).getToken()
    }
}
