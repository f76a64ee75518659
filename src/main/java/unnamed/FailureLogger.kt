/*
 * Failure listener for Play services tasks; its handler only converts the exception to a string.
 */
package unnamed

import com.google.android.gms.tasks.OnFailureListener

class FailureLogger : OnFailureListener {
    override fun onFailure(exception: Exception) {
        exception.toString()
    }
}
