/*
 * Adapts a plain string callback to a Play services task listener.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Hands a fetched token to [onToken] when its task succeeded; a failed task is left to the failure
 * listener.
 */
class OnTokenSuccessListener(private val onToken: (String) -> Unit) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            // A successful task whose result is null calls nothing.
            task.result?.let(onToken)
        }
    }
}
