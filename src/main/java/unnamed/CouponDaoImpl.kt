/*
 * Room data access for the coupons table, behind the CouponService contract. Fetch hands a
 * CouponsLoader to RoomCalls.performSuspending, and delete and insert hand it connection use
 * cases. The insert adapter owns the INSERT OR REPLACE statement and binds one Coupon's nine
 * columns to it. insertAll passes the whole list to that adapter.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.lanlevio.myflunch.model.fidelity.entities.Coupon

/**
 * Reads pass the flags (true, false) to performSuspending, and writes pass (false, true).
 */
class CouponDaoImpl(
    val __db: RoomDatabase,
) : CouponService {
    /**
     * couponId is AUTOINCREMENT: nullif turns the default id 0 into NULL, so SQLite assigns one.
     */
    val __insertAdapterOfCoupon: EntityInsertAdapter<Coupon> = object : EntityInsertAdapter<Coupon>() {
        // Because of OR REPLACE, a coupon whose couponId already has a row overwrites that row
        // instead of failing on the primary key.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `coupons` (`couponId`,`couponNumber`,`expirationDate`,`rewardTitle`,`rewardSubTitle`,`rewardDescription`,`legal`,`imageId`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: Coupon) {
            statement.bindLong(1, entity.couponId)
            // Bind indices follow the column list of createQuery; a null field is bound as NULL.
            listOf(entity.couponNumber, entity.expirationDate, entity.rewardTitle, entity.rewardSubTitle,
                entity.rewardDescription, entity.legal, entity.imageId, entity.type).forEachIndexed { i, value ->
                if (value == null) statement.bindNull(i + 2) else statement.bindText(i + 2, value)
            }
        }
    }

    /**
     * The SELECT and the row mapping are in CouponsLoader; this method only runs it on the
     * database.
     */
    public override suspend fun fetchCoupons(): List<Coupon> = RoomCalls.performSuspending(__db, CouponsLoader(), true, false)

    public override suspend fun deleteAll(): Unit = RoomCalls.performSuspending(__db, object : ConnectionUseCase<Unit> {
        override fun invoke(connection: SQLiteConnection) {
            val _stmt: SQLiteStatement = connection.prepare("DELETE FROM coupons")
            try {
                // A single step runs the DELETE. The statement is closed in finally, even when
                // step throws.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }, false, true)

    public override suspend fun insertAll(coupons: List<Coupon>): Unit = RoomCalls.performSuspending(__db, object :
        ConnectionUseCase<Unit> {
        override fun invoke(connection: SQLiteConnection) {
            // The whole list goes to the adapter in one call, within the single write that
            // performSuspending runs here.
            __insertAdapterOfCoupon.insert(connection, coupons)
        }
    }, false, true)
}
