/*
 * Answers one yes-or-no question per call.
 */
package unnamed

import com.lanlevio.myflunch.model.account.UserAccount

/**
 * Reads an opt-in kept as an account attribute (OPTIN_SMS_FLUNCH_TRAITEUR, OPTIN_EMAIL_FL_TRAITEUR,
 * OPTIN_VALIUZ_PROFILING). A missing attribute counts as not opted in.
 */
object UserOptinChecker {
    /**
     * The first attribute with the code wins. A Number is truncated, so 1.9 counts and 2 does not,
     * and a String accepts "1" or "true" in any case.
     */
    fun isOptedIn(account: UserAccount, code: String): Boolean =
        when (val value = account.attributes?.firstOrNull { it.code == code }?.value) {
            is Boolean -> value
            is Number -> value.toInt() == 1
            is String -> value == "1" || value.equals("true", ignoreCase = true)
            else -> false
        }
}
