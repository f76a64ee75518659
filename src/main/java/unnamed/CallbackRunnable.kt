/*
 * A Runnable that picks its work by caseId and casts its three untyped slots to the types that
 * case needs. Case 0 looks up a camera info by id in a list and dispatches a payload to its state
 * source. Every other caseId passes the three slots to a static call. Callers must store values of
 * the matching types, since a mismatch throws ClassCastException when run() executes.
 */
package unnamed

import android.content.Context

class CallbackRunnable : Runnable {
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val caseId: Int

    constructor(first: Any?, second: Any?, third: Any?, caseId: Int) {
        this.caseId = caseId
        this.first = first
        this.second = second
        this.third = third
    }

    public override fun run() {
        when (this.caseId) {
            0 -> {
                val arrayList = this.first as ArrayList<*>
                val payload = this.second as Payload
                val str = this.third as String?
                try {
                    val cameraInfoInternalFirstOrNull =
                        arrayList.firstOrNull { (it as CameraInfoInternal).cameraId() == str }
                    val cameraInfoInternal = cameraInfoInternalFirstOrNull as CameraInfoInternal?
                    val stateSource = if (cameraInfoInternal != null)
                        cameraInfoInternal.stateSource()
                    else
                        null
                    // If no id matches, or the state source is null, nothing is dispatched.
                    if (stateSource != null)
                        stateSource.dispatchTo(payload)
                } catch (e: IllegalArgumentException) {
                }
            }
            else -> com.batch.android.s.a.c(
                this.first as com.batch.android.s.a?,
                this.second as Context?,
                this.third as com.batch.android.g1.c?
            )
        }
    }
}
