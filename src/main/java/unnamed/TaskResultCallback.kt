package unnamed

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * A [ResultCallbackStub] that forwards the response of a request to a [TaskCompletionSource].
 *
 * On success, the response is set as the task result.
 * On failure, an ApiException is set as the task exception.
 *
 * @param completionSource The [TaskCompletionSource] that will be resolved with the result.
 */
class TaskResultCallback(
    private val completionSource: TaskCompletionSource<ResultResponse>
) : ResultCallbackStub() {

    /**
     * Forwards the result to [completionSource].
     *
     * @param status The status of the operation.
     * @param response The response on success, or null on failure.
     */
    override fun onResult(status: Status, response: ResultResponse?) {
        // Set the task result or exception based on the status
        TaskUtil.setResultOrApiException(status, response, completionSource)
    }

    /**
     * Not used in this callback.
     */
    override fun onSecondaryResult(status: Status?, response: SecondaryResponse?) = Unit
}
