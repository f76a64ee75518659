/*
 * Reads every row of the coupons table through a prepared statement and maps each row into a
 * Coupon, keeping the order in which SQLite steps through the rows. Column positions are looked up
 * once by name before the row loop, so the loop only does indexed reads. couponId is read as a
 * Long with no null check. The eight text columns each go through an isNull check, so a SQL NULL
 * becomes a Kotlin null rather than text.
 */
package unnamed

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.lanlevio.myflunch.model.fidelity.entities.Coupon

class CouponsLoader : Function1<SQLiteConnection, List<Coupon>> {

    override fun invoke(_connection: SQLiteConnection): List<Coupon> {

        val _sql: String = "SELECT * FROM coupons"

        // use closes the statement after the last row or when a lookup or read throws, and the
        // block's last expression, the list, becomes the return value.
        return _connection.prepare(_sql).use { _stmt ->

            val _columnIndexOfCouponId: Int = getColumnIndexOrThrow(_stmt, "couponId")
            // Each lookup throws if its column is absent from the result set, so a table missing
            // any of these nine names fails before the first row is read.
            val _columnIndexOfCouponNumber: Int = getColumnIndexOrThrow(_stmt, "couponNumber")
            val _columnIndexOfExpirationDate: Int = getColumnIndexOrThrow(_stmt, "expirationDate")

            val _columnIndexOfRewardTitle: Int = getColumnIndexOrThrow(_stmt, "rewardTitle")

            val _columnIndexOfRewardSubTitle: Int = getColumnIndexOrThrow(_stmt, "rewardSubTitle")
            val _columnIndexOfRewardDescription: Int =
                getColumnIndexOrThrow(_stmt, "rewardDescription")
            val _columnIndexOfLegal: Int = getColumnIndexOrThrow(_stmt, "legal")
            val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "imageId")
            val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")

            val _result: MutableList<Coupon> = mutableListOf()

            // step advances one row and returns false after the last one, so an empty table gives
            // an empty list, not null.
            while (_stmt.step()) {

                val _item: Coupon

                val _tmpCouponId: Long = _stmt.getLong(_columnIndexOfCouponId)

                // Every text column repeats this check: a row with NULL couponNumber and "X" in
                // expirationDate yields a Coupon whose number is null and whose date is "X".
                val _tmpCouponNumber: String?

                if (_stmt.isNull(_columnIndexOfCouponNumber)) {
                    _tmpCouponNumber = null
                } else {
                    _tmpCouponNumber = _stmt.getText(_columnIndexOfCouponNumber)
                }

                val _tmpExpirationDate: String?

                if (_stmt.isNull(_columnIndexOfExpirationDate)) {
                    _tmpExpirationDate = null
                } else {
                    _tmpExpirationDate = _stmt.getText(_columnIndexOfExpirationDate)
                }

                val _tmpRewardTitle: String?

                if (_stmt.isNull(_columnIndexOfRewardTitle)) {
                    _tmpRewardTitle = null
                } else {
                    _tmpRewardTitle = _stmt.getText(_columnIndexOfRewardTitle)
                }

                val _tmpRewardSubTitle: String?

                if (_stmt.isNull(_columnIndexOfRewardSubTitle)) {
                    _tmpRewardSubTitle = null
                } else {
                    _tmpRewardSubTitle = _stmt.getText(_columnIndexOfRewardSubTitle)
                }

                val _tmpRewardDescription: String?

                if (_stmt.isNull(_columnIndexOfRewardDescription)) {
                    _tmpRewardDescription = null
                } else {
                    _tmpRewardDescription = _stmt.getText(_columnIndexOfRewardDescription)
                }

                val _tmpLegal: String?

                if (_stmt.isNull(_columnIndexOfLegal)) {
                    _tmpLegal = null
                } else {
                    _tmpLegal = _stmt.getText(_columnIndexOfLegal)
                }

                val _tmpImageId: String?

                if (_stmt.isNull(_columnIndexOfImageId)) {
                    _tmpImageId = null
                } else {
                    _tmpImageId = _stmt.getText(_columnIndexOfImageId)
                }

                val _tmpType: String?

                if (_stmt.isNull(_columnIndexOfType)) {
                    _tmpType = null
                } else {
                    _tmpType = _stmt.getText(_columnIndexOfType)
                }

                // Arguments are passed by position, so their order must match Coupon's
                // constructor; swapping two of the String? values would still compile.
                _item = Coupon(
                    _tmpCouponId,
                    _tmpCouponNumber,
                    _tmpExpirationDate,
                    _tmpRewardTitle,
                    _tmpRewardSubTitle,
                    _tmpRewardDescription,
                    _tmpLegal,
                    _tmpImageId,
                    _tmpType
                )

                _result.add(_item)
            }

            _result
        }

    }

}
