/*
 * Holds a user's account data, where every field can be null, and offers helpers that turn it into
 * display values. Email and phone come back as non-null strings. The country code is looked up
 * through PhoneCodes using countryName. The title is mapped to a string resource, and the birth
 * date is rewritten as day/month/year text.
 */
package com.lanlevio.myflunch.model.account.entites

import androidx.annotation.StringRes
import dev.Flunch1.R
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.PhoneCodes
import unnamed.parseDate

data class UserAccount(
    val id: Long?,
    val email: String?,
    val title: String?,
    val lastName: String?,
    val firstName: String?,
    val birthDate: String?,
    val sms: Boolean?,
    val smsTraiteur: Boolean?,
    val newsletter: Boolean?,
    val emailTraiteur: Boolean?,
    val mobilePush: Boolean?,
    val valiuzProfiling: Boolean?,
    val status: String?,
    val partnerCode: String?,
    val mobile: String?,
    val countryName: String?,
    val city: String?,
    val street: String?,
    val zipCode: String?,
    val house: String?,
    val favoriteRestaurantId: String?,
    val addrLine1: String?,
    val addrLine2: String?,
    val addrLine3: String?,
    val fidelityCardNumber: String? = "",
    val fidelityPoints: Long? = 0L,
    val fidelityPointsExpirationFormattedDate: String? = "",
    val hasFidelity: Boolean?,
) {
    /**
     * Returns an empty string instead of null, so callers can use the value directly.
     */
    fun email(): String = email.orEmpty()

    fun phone(): String = mobile.orEmpty()

    fun countryCode(): String = PhoneCodes.codeFor(countryName)

    @StringRes
    fun civility(): Int {
        // Only the exact strings "Ms." and "Mr." match; any other title, including null, falls
        // back to the not-specified label.
        return when (title) {
            "Ms." -> R.string.screen_create_account_civility_choice_one_label
            "Mr." -> R.string.screen_create_account_civility_choice_two_label
            else -> R.string.screen_personal_info_not_specified
        }
    }

    /**
     * Returns an empty string when parseDate yields null; otherwise a parsed date of 5 March 1990
     * becomes "05/03/1990".
     */
    fun birthdate() = birthDate.parseDate()?.let {
        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it)
    }.orEmpty()
}
