/*
 * Coupon storage contract implemented by CouponDaoImpl; every method suspends, so callers must run
 * it from a coroutine.
 */
package unnamed

import com.lanlevio.myflunch.model.fidelity.entities.Coupon

// The coupons table: the user's offer coupons, replaced as a whole on each refresh.
interface CouponService {
    suspend fun fetchCoupons(): List<Coupon>
    suspend fun deleteAll()
    suspend fun insertAll(coupons: List<Coupon>)
}
