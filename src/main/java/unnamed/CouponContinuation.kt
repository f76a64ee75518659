/*
 * Holds the suspended state of a coupon image-loading call. The iterator, coupon, items and
 * context fields keep its locals between suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")

package unnamed

import android.content.Context
import com.lanlevio.myflunch.model.fidelity.entities.Coupon
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import java.util.Iterator

class CouponContinuation(val repository: FidelityRepository, completion: ContinuationImpl?) : ContinuationImpl(completion) {
	
	var iterator: Iterator<*>? = null
	var coupon: Coupon? = null
	var items: List<*>? = null
	var context: Context? = null
	var result: Any? = null
	var label = 0
	
	public override fun invokeSuspend(result: Result<Any?>): Any? {
		this.result = result
		// Setting the sign bit marks this call as a resumption, so the re-entered function
		// continues from label instead of starting over.
		label = label or Int.MIN_VALUE
		return (repository::loadCouponImages as (Context?, Continuation<Any?>) -> Any?).invoke(null, this)
	}
}
