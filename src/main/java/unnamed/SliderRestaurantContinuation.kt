@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.lanlevio.myflunch.model.sliderrestaurant.SliderRestaurant
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

// ContinuationImpl is internal to the Kotlin standard library, hence the suppression above.
internal class SliderRestaurantContinuation(
    @JvmField val repository: RestaurantRepository,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    @JvmField
    var sliderRestaurant: SliderRestaurant? = null

    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    // Stores the resumed value, flags the label as resumed and re-enters the suspended call.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit leaves the low bits unchanged, so label 1 becomes Int.MIN_VALUE +
        // 1.
        this.label = this.label or Int.MIN_VALUE
        // The first argument is null; the call gets its state from this object.
        return (this.repository::loadRestaurantSlider).startCoroutineUninterceptedOrReturn(null, this)
    }
}
