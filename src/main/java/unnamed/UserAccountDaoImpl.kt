/*
 * Room data access for the user_account table. Each suspend method wraps its SQL in a
 * ConnectionUseCase object and passes it to RoomCalls.performSuspending with the database and two
 * flags: readers pass true, false and writers pass false, true. Every statement written here that
 * picks a row filters on user_id = 1, so the table is treated as holding one account. save and
 * persist go through adapters created with the DAO; the other methods prepare their own statements
 * and close them in a finally block.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.lanlevio.myflunch.model.account.entites.UserAccount
import com.lanlevio.myflunch.model.fidelity.entities.FidelityPointsTuple

/**
 * The database handle is never used directly; every method hands it to
 * RoomCalls.performSuspending.
 */
class UserAccountDaoImpl(
    val __db: RoomDatabase,
) : AccountDao {
    /**
     * One instance, reused by every save call, builds and binds the INSERT OR REPLACE statement.
     */
    val __insertAdapterOfUserAccount: UserAccountInsertionAdapter = UserAccountInsertionAdapter()

    /**
     * One instance, reused by every persist call; its statement is an UPDATE keyed on user_id.
     */
    val __upsertAdapterOfUserAccount: UserAccountUpsertAdapter = UserAccountUpsertAdapter()

    /**
     * The adapter's UPDATE sets all 28 columns from account. A null property therefore becomes
     * NULL in the stored row instead of keeping its old value.
     */
    public override suspend fun persist(account: UserAccount): Unit = RoomCalls.performSuspending(__db, object :
        ConnectionUseCase<Unit> {
        override fun invoke(connection: SQLiteConnection) {
            __upsertAdapterOfUserAccount.upsert(connection, account)
        }
    }, false, true)

    /**
     * The DELETE has no WHERE clause, so every row goes; a later loadAccount then returns null.
     */
    public override suspend fun clear(): Unit = RoomCalls.performSuspending(__db, object : ConnectionUseCase<Unit> {
        override fun invoke(__connection: SQLiteConnection) {
            // The table name is written in upper case here. SQLite table names are
            // case-insensitive, so this is the same user_account table the other statements use.
            val _stmt: SQLiteStatement = __connection.prepare("DELETE FROM USER_ACCOUNT")
            try {
                // One step runs the DELETE; its Boolean result is ignored because a DELETE yields
                // no rows.
                _stmt.step()
            } finally {
                // Closing in finally releases the prepared statement even when step throws.
                _stmt.close()
            }
        }
    }, false, true)

    /**
     * Because the statement is INSERT OR REPLACE, a row that conflicts on a primary or unique key
     * is replaced instead of making the insert fail.
     */
    public override suspend fun save(account: UserAccount): Unit = RoomCalls.performSuspending(__db, object : ConnectionUseCase<Unit> {
        override fun invoke(connection: SQLiteConnection) {
            __insertAdapterOfUserAccount.insert(connection, account)
        }
    }, false, true)

    /**
     * Only reads the stored fidelityPoints of user 1 and writes nothing, which is why it passes
     * the reader flags true, false.
     */
    public override suspend fun refreshFidelityPoints(): Long? = RoomCalls.performSuspending(__db, object :
        ConnectionUseCase<Long?> {
        override fun invoke(connection: SQLiteConnection): Long? {
            // The user is fixed as id 1 in the SQL text, so no parameter is bound.
            val stmt: SQLiteStatement = connection.prepare("SELECT fidelityPoints FROM user_account WHERE user_id = 1")
            try {
                var resultLong: Long? = null
                // step returns false when user 1 has no row, leaving resultLong null. A row whose
                // points are NULL also gives null, so both cases return the same value.
                if (stmt.step()) {
                    if (stmt.isNull(0)) {
                        resultLong = null
                    } else {
                        // Column 0 is the only selected column, fidelityPoints.
                        resultLong = stmt.getLong(0)
                    }
                }
                return resultLong
            } finally {
                // finally runs after the return value is computed, and on the error path too.
                stmt.close()
            }
        }
    }, true, false)

    /**
     * Maps the row of user 1 into a UserAccount, or returns null when that row does not exist.
     */
    public override suspend fun loadAccount(): UserAccount? = RoomCalls.performSuspending(__db, object :
        ConnectionUseCase<UserAccount?> {
        override fun invoke(connection: SQLiteConnection): UserAccount? {
            val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM user_account WHERE user_id = 1")
            try {
                // Column positions are looked up by name once, before stepping. A missing column
                // throws here instead of reading the wrong slot, so SELECT * works whatever the
                // table's column order.
                val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
                val _cursorIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
                val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "lastName")
                val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
                val _cursorIndexOfBirthDate: Int = getColumnIndexOrThrow(_stmt, "birthDate")
                val _cursorIndexOfSms: Int = getColumnIndexOrThrow(_stmt, "sms")
                val _cursorIndexOfSmsTraiteur: Int = getColumnIndexOrThrow(_stmt, "smsTraiteur")
                val _cursorIndexOfNewsletter: Int = getColumnIndexOrThrow(_stmt, "newsletter")
                val _cursorIndexOfEmailTraiteur: Int = getColumnIndexOrThrow(_stmt, "emailTraiteur")
                val _cursorIndexOfMobilePush: Int = getColumnIndexOrThrow(_stmt, "mobilePush")
                val _cursorIndexOfValiuzProfiling: Int = getColumnIndexOrThrow(_stmt, "valiuzProfiling")
                // Some properties come from differently named columns: status from user_status,
                // and the address parts from user_country, user_city, user_street and
                // user_zipcode.
                val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "user_status")
                val _cursorIndexOfPartnerCode: Int = getColumnIndexOrThrow(_stmt, "partnerCode")
                val _cursorIndexOfMobile: Int = getColumnIndexOrThrow(_stmt, "mobile")
                val _cursorIndexOfCountryName: Int = getColumnIndexOrThrow(_stmt, "user_country")
                val _cursorIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "user_city")
                val _cursorIndexOfStreet: Int = getColumnIndexOrThrow(_stmt, "user_street")
                val _cursorIndexOfZipCode: Int = getColumnIndexOrThrow(_stmt, "user_zipcode")
                val _cursorIndexOfHouse: Int = getColumnIndexOrThrow(_stmt, "house")
                val _cursorIndexOfFavoriteRestaurantId: Int = getColumnIndexOrThrow(_stmt, "favoriteRestaurantId")
                val _cursorIndexOfAddrLine1: Int = getColumnIndexOrThrow(_stmt, "addrLine1")
                val _cursorIndexOfAddrLine2: Int = getColumnIndexOrThrow(_stmt, "addrLine2")
                val _cursorIndexOfAddrLine3: Int = getColumnIndexOrThrow(_stmt, "addrLine3")
                val _cursorIndexOfFidelityCardNumber: Int = getColumnIndexOrThrow(_stmt, "fidelityCardNumber")
                val _cursorIndexOfFidelityPoints: Int = getColumnIndexOrThrow(_stmt, "fidelityPoints")
                val _cursorIndexOfFidelityPointsExpirationFormattedDate: Int =
                    getColumnIndexOrThrow(_stmt, "fidelityPointsExpirationFormattedDate")
                val _cursorIndexOfHasFidelity: Int = getColumnIndexOrThrow(_stmt, "hasFidelity")
                val _result: UserAccount?
                if (_stmt.step()) {
                    // Every column is checked with isNull before it is read, so a SQL NULL becomes
                    // a Kotlin null instead of a default value such as 0 or an empty read.
                    val _tmpUserId: Long?
                    if (_stmt.isNull(_cursorIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getLong(_cursorIndexOfUserId)
                    }
                    val _tmpEmail: String?
                    if (_stmt.isNull(_cursorIndexOfEmail)) {
                        _tmpEmail = null
                    } else {
                        _tmpEmail = _stmt.getText(_cursorIndexOfEmail)
                    }
                    val _tmpTitle: String?
                    if (_stmt.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
                    }
                    val _tmpLastName: String?
                    if (_stmt.isNull(_cursorIndexOfLastName)) {
                        _tmpLastName = null
                    } else {
                        _tmpLastName = _stmt.getText(_cursorIndexOfLastName)
                    }
                    val _tmpFirstName: String?
                    if (_stmt.isNull(_cursorIndexOfFirstName)) {
                        _tmpFirstName = null
                    } else {
                        _tmpFirstName = _stmt.getText(_cursorIndexOfFirstName)
                    }
                    val _tmpBirthDate: String?
                    if (_stmt.isNull(_cursorIndexOfBirthDate)) {
                        _tmpBirthDate = null
                    } else {
                        _tmpBirthDate = _stmt.getText(_cursorIndexOfBirthDate)
                    }
                    // Flags are stored as integers: the value is read as a Long, narrowed to Int,
                    // and any non-zero value means true. For example, 1 gives true, 0 gives false
                    // and NULL gives null.
                    val _tmpSms: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_cursorIndexOfSms)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_cursorIndexOfSms).toInt()
                    }
                    if (_tmp == null) {
                        _tmpSms = null
                    } else {
                        _tmpSms = _tmp != 0
                    }
                    // smsTraiteur and the four flags after it repeat the same integer-to-Boolean
                    // decoding, each with its own temporary.
                    val _tmpSmsTraiteur: Boolean?
                    val _tmp_1: Int?
                    if (_stmt.isNull(_cursorIndexOfSmsTraiteur)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_cursorIndexOfSmsTraiteur).toInt()
                    }
                    if (_tmp_1 == null) {
                        _tmpSmsTraiteur = null
                    } else {
                        _tmpSmsTraiteur = _tmp_1 != 0
                    }
                    val _tmpNewsletter: Boolean?
                    val _tmp_2: Int?
                    if (_stmt.isNull(_cursorIndexOfNewsletter)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getLong(_cursorIndexOfNewsletter).toInt()
                    }
                    if (_tmp_2 == null) {
                        _tmpNewsletter = null
                    } else {
                        _tmpNewsletter = _tmp_2 != 0
                    }
                    val _tmpEmailTraiteur: Boolean?
                    val _tmp_3: Int?
                    if (_stmt.isNull(_cursorIndexOfEmailTraiteur)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_cursorIndexOfEmailTraiteur).toInt()
                    }
                    if (_tmp_3 == null) {
                        _tmpEmailTraiteur = null
                    } else {
                        _tmpEmailTraiteur = _tmp_3 != 0
                    }
                    val _tmpMobilePush: Boolean?
                    val _tmp_4: Int?
                    if (_stmt.isNull(_cursorIndexOfMobilePush)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getLong(_cursorIndexOfMobilePush).toInt()
                    }
                    if (_tmp_4 == null) {
                        _tmpMobilePush = null
                    } else {
                        _tmpMobilePush = _tmp_4 != 0
                    }
                    val _tmpValiuzProfiling: Boolean?
                    val _tmp_5: Int?
                    if (_stmt.isNull(_cursorIndexOfValiuzProfiling)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getLong(_cursorIndexOfValiuzProfiling).toInt()
                    }
                    if (_tmp_5 == null) {
                        _tmpValiuzProfiling = null
                    } else {
                        _tmpValiuzProfiling = _tmp_5 != 0
                    }
                    // status is read back from the user_status column, where both adapters bind it
                    // as parameter 13.
                    val _tmpStatus: String?
                    if (_stmt.isNull(_cursorIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getText(_cursorIndexOfStatus)
                    }
                    val _tmpPartnerCode: String?
                    if (_stmt.isNull(_cursorIndexOfPartnerCode)) {
                        _tmpPartnerCode = null
                    } else {
                        _tmpPartnerCode = _stmt.getText(_cursorIndexOfPartnerCode)
                    }
                    val _tmpMobile: String?
                    if (_stmt.isNull(_cursorIndexOfMobile)) {
                        _tmpMobile = null
                    } else {
                        _tmpMobile = _stmt.getText(_cursorIndexOfMobile)
                    }
                    val _tmpCountryName: String?
                    if (_stmt.isNull(_cursorIndexOfCountryName)) {
                        _tmpCountryName = null
                    } else {
                        _tmpCountryName = _stmt.getText(_cursorIndexOfCountryName)
                    }
                    val _tmpCity: String?
                    if (_stmt.isNull(_cursorIndexOfCity)) {
                        _tmpCity = null
                    } else {
                        _tmpCity = _stmt.getText(_cursorIndexOfCity)
                    }
                    val _tmpStreet: String?
                    if (_stmt.isNull(_cursorIndexOfStreet)) {
                        _tmpStreet = null
                    } else {
                        _tmpStreet = _stmt.getText(_cursorIndexOfStreet)
                    }
                    val _tmpZipCode: String?
                    if (_stmt.isNull(_cursorIndexOfZipCode)) {
                        _tmpZipCode = null
                    } else {
                        _tmpZipCode = _stmt.getText(_cursorIndexOfZipCode)
                    }
                    val _tmpHouse: String?
                    if (_stmt.isNull(_cursorIndexOfHouse)) {
                        _tmpHouse = null
                    } else {
                        _tmpHouse = _stmt.getText(_cursorIndexOfHouse)
                    }
                    val _tmpFavoriteRestaurantId: String?
                    if (_stmt.isNull(_cursorIndexOfFavoriteRestaurantId)) {
                        _tmpFavoriteRestaurantId = null
                    } else {
                        _tmpFavoriteRestaurantId = _stmt.getText(_cursorIndexOfFavoriteRestaurantId)
                    }
                    val _tmpAddrLine1: String?
                    if (_stmt.isNull(_cursorIndexOfAddrLine1)) {
                        _tmpAddrLine1 = null
                    } else {
                        _tmpAddrLine1 = _stmt.getText(_cursorIndexOfAddrLine1)
                    }
                    val _tmpAddrLine2: String?
                    if (_stmt.isNull(_cursorIndexOfAddrLine2)) {
                        _tmpAddrLine2 = null
                    } else {
                        _tmpAddrLine2 = _stmt.getText(_cursorIndexOfAddrLine2)
                    }
                    val _tmpAddrLine3: String?
                    if (_stmt.isNull(_cursorIndexOfAddrLine3)) {
                        _tmpAddrLine3 = null
                    } else {
                        _tmpAddrLine3 = _stmt.getText(_cursorIndexOfAddrLine3)
                    }
                    val _tmpFidelityCardNumber: String?
                    if (_stmt.isNull(_cursorIndexOfFidelityCardNumber)) {
                        _tmpFidelityCardNumber = null
                    } else {
                        _tmpFidelityCardNumber = _stmt.getText(_cursorIndexOfFidelityCardNumber)
                    }
                    // fidelityPoints stays a Long, unlike the flags, so it goes through no
                    // narrowing or conversion.
                    val _tmpFidelityPoints: Long?
                    if (_stmt.isNull(_cursorIndexOfFidelityPoints)) {
                        _tmpFidelityPoints = null
                    } else {
                        _tmpFidelityPoints = _stmt.getLong(_cursorIndexOfFidelityPoints)
                    }
                    val _tmpFidelityPointsExpirationFormattedDate: String?
                    if (_stmt.isNull(_cursorIndexOfFidelityPointsExpirationFormattedDate)) {
                        _tmpFidelityPointsExpirationFormattedDate = null
                    } else {
                        _tmpFidelityPointsExpirationFormattedDate =
                            _stmt.getText(_cursorIndexOfFidelityPointsExpirationFormattedDate)
                    }
                    // hasFidelity follows the same flag rule: 2 reads as true and 0 as false.
                    val _tmpHasFidelity: Boolean?
                    val _tmp_6: Int?
                    if (_stmt.isNull(_cursorIndexOfHasFidelity)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getLong(_cursorIndexOfHasFidelity).toInt()
                    }
                    if (_tmp_6 == null) {
                        _tmpHasFidelity = null
                    } else {
                        _tmpHasFidelity = _tmp_6 != 0
                    }
                    // Arguments are passed by position, so their order must match UserAccount's
                    // constructor. Swapping two String values such as city and street would still
                    // compile and mix the fields up.
                    _result = UserAccount(_tmpUserId, _tmpEmail, _tmpTitle, _tmpLastName,
                        _tmpFirstName, _tmpBirthDate, _tmpSms, _tmpSmsTraiteur, _tmpNewsletter,
                        _tmpEmailTraiteur, _tmpMobilePush, _tmpValiuzProfiling, _tmpStatus,
                        _tmpPartnerCode, _tmpMobile, _tmpCountryName, _tmpCity, _tmpStreet,
                        _tmpZipCode, _tmpHouse, _tmpFavoriteRestaurantId, _tmpAddrLine1,
                        _tmpAddrLine2, _tmpAddrLine3, _tmpFidelityCardNumber, _tmpFidelityPoints,
                        _tmpFidelityPointsExpirationFormattedDate, _tmpHasFidelity)
                } else {
                    // A missing row for user 1 yields null rather than an exception.
                    _result = null
                }
                return _result
            } finally {
                // The statement is closed whether a row was mapped or an exception was thrown.
                _stmt.close()
            }
        }
    }, true, false)

    /**
     * Changes only the two fidelity columns of user 1 and leaves every other column as it is. If
     * that row is missing, the UPDATE changes nothing and raises no error.
     */
    public override suspend fun updateFidelityPoints(newFidelityPoints: Long?, expirationDate: String?): Unit
        = RoomCalls.performSuspending(__db, object : ConnectionUseCase<Unit> {
        override fun invoke(connection: SQLiteConnection) {
            val _stmt: SQLiteStatement = connection.prepare("UPDATE user_account SET fidelityPoints= ?, fidelityPointsExpirationFormattedDate=?  WHERE user_id = 1")
            try {
                // SQLite parameters are 1-based: index 1 is fidelityPoints and index 2 is the
                // expiration date, in the order they appear in the statement.
                var _argIndex: Int = 1
                // A null argument binds SQL NULL, so passing null clears the stored value instead
                // of leaving it unchanged.
                if (newFidelityPoints == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, newFidelityPoints)
                }
                _argIndex = 2
                if (expirationDate == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, expirationDate)
                }
                // One step executes the UPDATE; the number of affected rows is not checked.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }, false, true)

    /**
     * FidelityPointsQuery reads the first row, the table's only one (user 1).
     */
    public override suspend fun getFidelityPoints(): FidelityPointsTuple? =
        RoomCalls.performSuspending(__db, FidelityPointsQuery(), true, false)
}
