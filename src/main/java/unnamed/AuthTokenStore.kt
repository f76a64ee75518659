/*
 * Keeps the user's access token, refresh token and expiry instant in memory, loading them from
 * SharedPreferences when the store is built. setTokens fills them from a newly received token and
 * writes them back through saveTokens. clearTokens deletes the three stored keys.
 */
package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit
import com.lanlevio.myflunch.model.auth.ComarchToken
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Objects

class AuthTokenStore(val prefs: SharedPreferences) {
	
	var accessToken: String? = prefs.getString("PREFS_USER_TOKEN", null)
	var refreshToken: String? = prefs.getString("PREFS_USER_REFRESH_TOKEN", null)
	/**
	 * Zero stands for no stored expiry, because getLong needs a default. Any other value is epoch
	 * milliseconds.
	 */
	var expiresAt: Instant? = prefs.getLong("PREFS_USER_EXPIRATION_DATE_TOKEN", 0L)
		.takeIf { it != 0L }
		?.let { Instant.ofEpochMilli(it) }
	
	fun setTokens(token: ComarchToken) {
		accessToken = "Bearer ${token.accessToken}"
		refreshToken = token.refreshToken
		// expiresIn counts seconds from now, so 3600 gives an instant one hour ahead. A null or
		// unconvertible value leaves the expiry null.
		expiresAt = token.expiresIn?.let {
			try {
				Instant.now().plus(it.toLong(), ChronoUnit.SECONDS)
			} catch (e: Exception) {
				null
			}
		}
		Objects.toString(expiresAt)
		saveTokens()
	}
	
	fun clearTokens() {
		accessToken = null
		prefs.edit {
			remove("PREFS_USER_TOKEN")
			remove("PREFS_USER_REFRESH_TOKEN")
			remove("PREFS_USER_EXPIRATION_DATE_TOKEN")
		}
	}
	
	// The callers' name for clearTokens.
	fun clear() = clearTokens()
	
	fun saveTokens() {
		prefs.edit {
			putString("PREFS_USER_TOKEN", accessToken)
			putString("PREFS_USER_REFRESH_TOKEN", refreshToken)
			// With no expiry, the stored expiry key keeps its old value. A putString with null
			// removes its key.
			expiresAt?.let { exp ->
				putLong("PREFS_USER_EXPIRATION_DATE_TOKEN", exp.toEpochMilli())
			}
		}
	}
	
	@Suppress("MemberVisibilityCanBePrivate")
	companion object {
		val authenticatedPaths = listOf(
			"/fid.public/my_fid/active_coupons",
			"/fid.public/my_fid/anonymize",
			"/fid.public/my_fid/attach_rewards",
			"/fid.public/auth/change_email",
			"/fid.public/enroll/join_fid_program",
			"/fid.public/my_fid/me",
			"/fid.public/my_fid/my_points",
			"/fid.public/rewards",
			"/fid.public/my_fid/update_client_data",
			"/fid.public/my_fid/update_favorite_restaurant",
			"/fid.public/my_fid/update_optins",
			"/fid.public/my_fid/update_password"
		)
	}
}
