/*
 * Writes one UserAccount back through an SQLite connection. When the account is not null, the
 * UPDATE is prepared and the DAO's insertAdapter binds the account's fields. The statement is
 * stepped once, then changes() is read for the number of rows modified. A null account leaves the
 * database untouched, and both statements are closed by use even when a step throws.
 */
package unnamed

import androidx.sqlite.SQLiteConnection
import com.lanlevio.myflunch.model.account.entites.UserAccount

class UserAccountUpdater(private val database: UserAccountDaoImpl, private val account: UserAccount?) : (SQLiteConnection) -> Unit {

    override operator fun invoke(connection: SQLiteConnection) {
        // The local copy gives the null check a stable value, so the smart cast to non-null holds
        // inside the block.
        val account = account
        if (account != null) {
            // There are 28 placeholders for the SET columns; WHERE reuses ?1 (user_id). The binder must
            // fill them in that order. OR ABORT rolls back this statement on a constraint
            // violation.
            connection.prepare("UPDATE OR ABORT `user_account` SET `user_id` = ?," +
                                        "`email` = ?," +
                                        "`title` = ?," +
                                        "`lastName` = ?," +
                                        "`firstName` = ?," +
                                        "`birthDate` = ?," +
                                        "`sms` = ?," +
                                        "`smsTraiteur` = ?," +
                                        "`newsletter` = ?," +
                                        "`emailTraiteur` = ?," +
                                        "`mobilePush` = ?," +
                                        "`valiuzProfiling` = ?," +
                                        "`user_status` = ?," +
                                        "`partnerCode` = ?," +
                                        "`mobile` = ?," +
                                        "`user_country` = ?," +
                                        "`user_city` = ?," +
                                        "`user_street` = ?," +
                                        "`user_zipcode` = ?," +
                                        "`house` = ?," +
                                        "`favoriteRestaurantId` = ?," +
                                        "`addrLine1` = ?," +
                                        "`addrLine2` = ?," +
                                        "`addrLine3` = ?," +
                                        "`fidelityCardNumber` = ?," +
                                        "`fidelityPoints` = ?," +
                                        "`fidelityPointsExpirationFormattedDate` = ?," +
                                        "`hasFidelity` = ? WHERE `user_id` = ?1").use { _connection ->
                this.database.insertAdapter.bind(_connection, account)
                // One step runs the update. An error raised here still leaves the statement
                // closed, because it sits inside use.
                _connection.step()
            }

            // changes() reports the rows changed by the most recent statement on this connection,
            // so it must run on the same connection right after the update. A result of 0 means no
            // row matched the user_id.
            connection.prepare("SELECT changes()").use { _capturedCount ->
                _capturedCount.step()
                // The first step positions the statement on its single result row, so that
                // getLong(0) can read the count.
                _capturedCount.getLong(0)
            }
        }
    }
}
