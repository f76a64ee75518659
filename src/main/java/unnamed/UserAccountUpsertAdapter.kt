/*
 * Turns a UserAccount into the 29 parameters of an UPDATE on user_account that rewrites every
 * column of the row whose user_id equals the entity's id. Parameters 1 to 28 follow the same order
 * and conversions as UserAccountInsertionAdapter, and parameter 29 binds the id again for the
 * WHERE clause. It also exposes its own UserAccountInsertionAdapter through insertAdapter. The
 * DAO's persist calls upsert on an instance of this class.
 */
package unnamed

import androidx.sqlite.SQLiteStatement
import com.lanlevio.myflunch.model.account.entites.UserAccount

class UserAccountUpsertAdapter : EntityUpsertionAdapter<UserAccount>() {
    /**
     * A separate UserAccountInsertionAdapter instance, not the one the DAO holds, supplied to the
     * base class through the overridden insertAdapter property.
     */
    override val insertAdapter = UserAccountInsertionAdapter()

    /**
     * The SET list includes user_id itself. Because parameters 1 and 29 both come from entity.id,
     * the key is rewritten to the value it already has. An UPDATE that matches no row changes
     * nothing.
     */
    override fun createQuery(): String = "UPDATE `user_account` SET `user_id` = ?,`email` = ?,`title` = ?,`lastName` = ?,`firstName` = ?,`birthDate` = ?,`sms` = ?,`smsTraiteur` = ?,`newsletter` = ?,`emailTraiteur` = ?,`mobilePush` = ?,`valiuzProfiling` = ?,`user_status` = ?,`partnerCode` = ?,`mobile` = ?,`user_country` = ?,`user_city` = ?,`user_street` = ?,`user_zipcode` = ?,`house` = ?,`favoriteRestaurantId` = ?,`addrLine1` = ?,`addrLine2` = ?,`addrLine3` = ?,`fidelityCardNumber` = ?,`fidelityPoints` = ?,`fidelityPointsExpirationFormattedDate` = ?,`hasFidelity` = ? WHERE `user_id` = ?"

    /**
     * Binds the same values as the insertion adapter for parameters 1 to 28, then the key again.
     * This method never steps or closes the statement itself.
     */
    override fun bind(statement: SQLiteStatement, entity: UserAccount) {
        // entity.id fills parameter 1, the user_id entry in the SET list.
        val _tmpUserId: Long? = entity.id
        if (_tmpUserId == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, _tmpUserId)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpEmail)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpTitle)
        }
        val _tmpLastName: String? = entity.lastName
        if (_tmpLastName == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpLastName)
        }
        val _tmpFirstName: String? = entity.firstName
        if (_tmpFirstName == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpFirstName)
        }
        val _tmpBirthDate: String? = entity.birthDate
        if (_tmpBirthDate == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, _tmpBirthDate)
        }
        // Flags are converted as true to 1, false to 0 and null to NULL; for example, sms = false
        // binds 0 at parameter 7.
        val _tmp: Int?
        val _tmpSms: Boolean? = entity.sms
        if (_tmpSms == null) {
            _tmp = null
        } else {
            _tmp = if (_tmpSms) 1 else 0
        }
        if (_tmp == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, _tmp.toLong())
        }
        // smsTraiteur binds at 8, followed by newsletter at 9, emailTraiteur at 10, mobilePush at
        // 11 and valiuzProfiling at 12.
        val _tmp_1: Int?
        val _tmpSmsTraiteur: Boolean? = entity.smsTraiteur
        if (_tmpSmsTraiteur == null) {
            _tmp_1 = null
        } else {
            _tmp_1 = if (_tmpSmsTraiteur) 1 else 0
        }
        if (_tmp_1 == null) {
            statement.bindNull(8)
        } else {
            statement.bindLong(8, _tmp_1.toLong())
        }
        val _tmp_2: Int?
        val _tmpNewsletter: Boolean? = entity.newsletter
        if (_tmpNewsletter == null) {
            _tmp_2 = null
        } else {
            _tmp_2 = if (_tmpNewsletter) 1 else 0
        }
        if (_tmp_2 == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmp_2.toLong())
        }
        val _tmp_3: Int?
        val _tmpEmailTraiteur: Boolean? = entity.emailTraiteur
        if (_tmpEmailTraiteur == null) {
            _tmp_3 = null
        } else {
            _tmp_3 = if (_tmpEmailTraiteur) 1 else 0
        }
        if (_tmp_3 == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, _tmp_3.toLong())
        }
        val _tmp_4: Int?
        val _tmpMobilePush: Boolean? = entity.mobilePush
        if (_tmpMobilePush == null) {
            _tmp_4 = null
        } else {
            _tmp_4 = if (_tmpMobilePush) 1 else 0
        }
        if (_tmp_4 == null) {
            statement.bindNull(11)
        } else {
            statement.bindLong(11, _tmp_4.toLong())
        }
        val _tmp_5: Int?
        val _tmpValiuzProfiling: Boolean? = entity.valiuzProfiling
        if (_tmpValiuzProfiling == null) {
            _tmp_5 = null
        } else {
            _tmp_5 = if (_tmpValiuzProfiling) 1 else 0
        }
        if (_tmp_5 == null) {
            statement.bindNull(12)
        } else {
            statement.bindLong(12, _tmp_5.toLong())
        }
        // status, partnerCode and mobile take parameters 13 to 15, status going to the user_status
        // column.
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
            statement.bindNull(13)
        } else {
            statement.bindText(13, _tmpStatus)
        }
        val _tmpPartnerCode: String? = entity.partnerCode
        if (_tmpPartnerCode == null) {
            statement.bindNull(14)
        } else {
            statement.bindText(14, _tmpPartnerCode)
        }
        val _tmpMobile: String? = entity.mobile
        if (_tmpMobile == null) {
            statement.bindNull(15)
        } else {
            statement.bindText(15, _tmpMobile)
        }
        // countryName through zipCode fill parameters 16 to 19, the user_-prefixed address
        // columns.
        val _tmpCountryName: String? = entity.countryName
        if (_tmpCountryName == null) {
            statement.bindNull(16)
        } else {
            statement.bindText(16, _tmpCountryName)
        }
        val _tmpCity: String? = entity.city
        if (_tmpCity == null) {
            statement.bindNull(17)
        } else {
            statement.bindText(17, _tmpCity)
        }
        val _tmpStreet: String? = entity.street
        if (_tmpStreet == null) {
            statement.bindNull(18)
        } else {
            statement.bindText(18, _tmpStreet)
        }
        val _tmpZipCode: String? = entity.zipCode
        if (_tmpZipCode == null) {
            statement.bindNull(19)
        } else {
            statement.bindText(19, _tmpZipCode)
        }
        val _tmpHouse: String? = entity.house
        if (_tmpHouse == null) {
            statement.bindNull(20)
        } else {
            statement.bindText(20, _tmpHouse)
        }
        // favoriteRestaurantId and the three address lines take parameters 21 to 24.
        val _tmpFavoriteRestaurantId: String? = entity.favoriteRestaurantId
        if (_tmpFavoriteRestaurantId == null) {
            statement.bindNull(21)
        } else {
            statement.bindText(21, _tmpFavoriteRestaurantId)
        }
        val _tmpAddrLine1: String? = entity.addrLine1
        if (_tmpAddrLine1 == null) {
            statement.bindNull(22)
        } else {
            statement.bindText(22, _tmpAddrLine1)
        }
        val _tmpAddrLine2: String? = entity.addrLine2
        if (_tmpAddrLine2 == null) {
            statement.bindNull(23)
        } else {
            statement.bindText(23, _tmpAddrLine2)
        }
        val _tmpAddrLine3: String? = entity.addrLine3
        if (_tmpAddrLine3 == null) {
            statement.bindNull(24)
        } else {
            statement.bindText(24, _tmpAddrLine3)
        }
        val _tmpFidelityCardNumber: String? = entity.fidelityCardNumber
        if (_tmpFidelityCardNumber == null) {
            statement.bindNull(25)
        } else {
            statement.bindText(25, _tmpFidelityCardNumber)
        }
        // fidelityPoints binds as a plain Long at 26; for example, 120 points binds 120.
        val _tmpFidelityPoints: Long? = entity.fidelityPoints
        if (_tmpFidelityPoints == null) {
            statement.bindNull(26)
        } else {
            statement.bindLong(26, _tmpFidelityPoints)
        }
        val _tmpFidelityPointsExpirationFormattedDate: String? = entity.fidelityPointsExpirationFormattedDate
        if (_tmpFidelityPointsExpirationFormattedDate == null) {
            statement.bindNull(27)
        } else {
            statement.bindText(27, _tmpFidelityPointsExpirationFormattedDate)
        }
        // hasFidelity is the last SET value, parameter 28, written as 1 or 0 like the other flags.
        val _tmp_6: Int?
        val _tmpHasFidelity: Boolean? = entity.hasFidelity
        if (_tmpHasFidelity == null) {
            _tmp_6 = null
        } else {
            _tmp_6 = if (_tmpHasFidelity) 1 else 0
        }
        if (_tmp_6 == null) {
            statement.bindNull(28)
        } else {
            statement.bindLong(28, _tmp_6.toLong())
        }
        // entity.id is read again for the WHERE clause at 29, so with id 1 both parameter 1 and
        // parameter 29 get 1. A null id binds NULL here, and since user_id = NULL is never true in
        // SQL, the UPDATE then matches no row.
        val _tmpUserId_1: Long? = entity.id
        if (_tmpUserId_1 == null) {
            statement.bindNull(29)
        } else {
            statement.bindLong(29, _tmpUserId_1)
        }
    }
}
