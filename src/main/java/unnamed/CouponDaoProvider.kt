/*
 * Supplies the coupon DAO: each call of invoke builds a new CouponDaoImpl over the given database.
 */
package unnamed

import com.lanlevio.myflunch.db.FlunchDatabase_Impl

// The lazy initialiser of FlunchDatabase_Impl's coupon DAO; variant only tells the DAOs apart.
class CouponDaoProvider(val database: FlunchDatabase_Impl, val variant: Int) : () -> CouponService {
    override fun invoke(): CouponService = CouponDaoImpl(database)
}
