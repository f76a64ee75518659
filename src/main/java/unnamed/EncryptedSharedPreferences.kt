/*
 * Wraps a SharedPreferences from PreferencesFactory so that values are stored as AES-GCM encrypted
 * strings under a key held in the Android keystore. Writes go through EncryptedEditor, which turns
 * each type into text, encrypts it and stores a JSON object holding the Base64 iv and data. Reads
 * fetch that string, pass it through decrypt and parse it back, falling back to the default value
 * when any step fails. The constructor must create the keystore key before anything is read or
 * written, and it wipes the backing store once on first run.
 */
package unnamed

import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import org.json.JSONObject

class EncryptedSharedPreferences(
    application: Hilt_MyFlunchApplication
) : SharedPreferences
{
	companion object
	{
		private const val KEY_ALIAS = "myFlunch"

		@JvmStatic
		fun decrypt(string: String?): String? {
			try {
				string ?: return null
				val json = JSONObject(string)
				val iv = Base64.decode(json.getString("iv"), Base64.DEFAULT)
				val encryptedData = Base64.decode(json.getString("data"), Base64.DEFAULT)

				val cipher = Cipher.getInstance("AES/GCM/NoPadding")
				// The tag length in bits must match the one used when the value was encrypted, or
				// doFinal throws and decrypt returns null.
				val spec = GCMParameterSpec(128, iv)
				val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
				val secretKey = keyStore.getKey(KEY_ALIAS, null) as SecretKey
				cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
				return String(cipher.doFinal(encryptedData))
			}catch (e:Exception){
				return null
			}
		}
	}

	// This property is declared above the init block so it is set before init runs, because init
	// calls getBoolean and edit, which both read it.
	private val prefs: SharedPreferences = PreferencesFactory.create(application)

	init {
		// Generate secret key if it doesn't exist
		val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
		if (!keyStore.containsAlias(KEY_ALIAS)) {
			val generator = KeyGenerator.getInstance(
				KeyProperties.KEY_ALGORITHM_AES,
				"AndroidKeyStore"
			)
			val spec = KeyGenParameterSpec.Builder(
				KEY_ALIAS,
				KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
			)
				.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
				.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
				.build()
			generator.init(spec)
			generator.generateKey()
		}

		// Until this flag has been written through this class, it reads as false, so the whole
		// backing store is cleared exactly once and the flag is then stored encrypted.
		if (!getBoolean("PREFS_SHARED_PREFERENCES_TO_SECURE_CACHE_MIGRATION", false)) {
			// Clear all old unencrypted preferences
			edit().clear().putBoolean("PREFS_SHARED_PREFERENCES_TO_SECURE_CACHE_MIGRATION", true).apply()
		}
	}

	override fun edit(): SharedPreferences.Editor {
		return EncryptedEditor(prefs.edit())
	}

	// Only the exact texts "true" and "false" count; any other decrypted text, or a missing key,
	// returns defValue.
	override fun getBoolean(key: String?, defValue: Boolean): Boolean {
		return decrypt(prefs.getString(key, null))
			?.let {
				when (it) {
					"true" -> true
					"false" -> false
					else -> null
				}
			}
			?: defValue
	}

	override fun getAll(): MutableMap<String, *> {
		// Keys are kept as they are; values that are not strings or that fail to decrypt map to
		// null.
		return prefs.all.mapValues { (_, value) -> decrypt(value as? String) }.toMutableMap()
	}

	override fun getFloat(key: String?, defValue: Float): Float {
		return decrypt(prefs.getString(key, null))?.toFloatOrNull() ?: defValue
	}

	override fun getInt(key: String?, defValue: Int): Int {
		return decrypt(prefs.getString(key, null))?.toIntOrNull() ?: defValue
	}

	override fun getLong(key: String?, defValue: Long): Long {
		try {
			return decrypt(prefs.getString(key, null))?.toLongOrNull() ?: defValue
		}catch (e:Exception){
			return defValue
		}
	}

	override fun getString(key: String?, defValue: String?): String? {
		return decrypt(prefs.getString(key, null)) ?: defValue
	}

	override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? {
		// Sets are stored joined by a fixed separator; an element containing it comes back split
		// into several entries.
		// An empty set is stored as an empty string, which comes back as an empty set.
		return decrypt(prefs.getString(key, null))?.let { if (it.isEmpty()) mutableSetOf() else it.split("‚‗‚").toMutableSet() }
			?: defValues
	}

	// This checks the backing store directly, so a key whose value cannot be decrypted still
	// counts as present.
	override fun contains(key: String?): Boolean {
		return prefs.contains(key)
	}



	// Listeners are attached to the backing store, so the values they see there are the encrypted
	// JSON.
	override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
		prefs.registerOnSharedPreferenceChangeListener(listener)
	}

	override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
		prefs.unregisterOnSharedPreferenceChangeListener(listener)
	}

	inner class EncryptedEditor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {

		override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor {
			return putString(key, value.toString())
		}

		override fun putFloat(key: String?, value: Float): SharedPreferences.Editor {
			return putString(key, value.toString())
		}

		override fun putInt(key: String?, value: Int): SharedPreferences.Editor {
			return putString(key, value.toString())
		}

		override fun putLong(key: String?, value: Long): SharedPreferences.Editor {
			return putString(key, value.toString())
		}

		override fun putString(key: String?, value: String?): SharedPreferences.Editor {
			// A null key writes nothing; a null value with a key removes that key.
			if (key == null || value == null) {
				return this@EncryptedEditor.apply {
					if (key != null) {
						editor.remove(key)
						return@apply
					}
				}
			}
			val cipher = Cipher.getInstance("AES/GCM/NoPadding")
			val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
			val secretKey = keyStore.getKey(KEY_ALIAS, null) as SecretKey
			// No IV is supplied, so the cipher generates one; it is read back and stored beside
			// the data because decrypt needs it.
			cipher.init(Cipher.ENCRYPT_MODE, secretKey)
			val iv = cipher.iv
			val encryptedData = cipher.doFinal(value.toByteArray())
			val json = JSONObject()
			json.put("iv", Base64.encodeToString(iv, Base64.DEFAULT))
			json.put("data", Base64.encodeToString(encryptedData, Base64.DEFAULT))
			editor.putString(key, json.toString())
			return this
		}

		override fun remove(key: String?): SharedPreferences.Editor {
			if (key != null) {
				editor.remove(key)
			}
			return this
		}

		override fun clear(): SharedPreferences.Editor {
			editor.clear()
			return this
		}

		override fun commit(): Boolean {
			return editor.commit()
		}

		override fun apply() {
			editor.apply()
		}

		override fun putStringSet(key: String?, values: MutableSet<String>?): SharedPreferences.Editor {
			// A null set reaches putString as null and so removes the key; elements are joined
			// with the same separator that getStringSet splits on.
			putString(key, values?.joinToString(separator = "‚‗‚"))
			return this
		}
	}
}
