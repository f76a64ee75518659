/*
 * Decides whether the built-in version 5.7.0 is at least the latest version reported by the
 * service, and keeps an update title and text to show. checkVersion first publishes the cached
 * title and text, then queries the service, and overwrites the cache with the answer. Only after
 * that does it set isUpToDate. Until it has run, the three LiveData values hold false and the
 * default strings.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.versioning.VersionItem
import com.lanlevio.myflunch.service.BizzService
import dev.Flunch1.R

class VersionManager(
    context: Hilt_MyFlunchApplication,
    apiServiceProvider: ApiServiceProvider,
    private val encryptedSharedPreferences: SecurePreferences
) {
    private val service: BizzService = apiServiceProvider.getBizzService()
    val defaultTitle =
        context.getString(R.string.screen_check_version_title_label)
    val defaultDescription =
        context.getString(R.string.screen_check_version_description_label)
    val isUpToDate = MutableLiveData(false)
    val title = MutableLiveData(defaultTitle)
    val description = MutableLiveData(defaultDescription)

    /**
     * It assigns LiveData values directly, which LiveData allows only on the main thread, so it
     * must run in a coroutine on that thread.
     */
    suspend fun checkVersion() {
        var version =
            encryptedSharedPreferences.getString("PREFS_CHECK_VERSION", "0.0.0")
        title.value = encryptedSharedPreferences.getString(
            "PREFS_CHECK_VERSION_TITLE",
            defaultTitle
        )
        description.value = encryptedSharedPreferences.getString(
            "PREFS_CHECK_VERSION_CONTENT",
            defaultDescription
        )
        try {
            // A null body clears the version, which is then stored as null and makes the app count
            // as up to date, while title and text keep their cached values.
            val versionItem: VersionItem? = service.checkVersion("android").body()
            if (versionItem != null) {
                versionItem.title?.let { title.value = it }
                versionItem.content?.let { description.value = it }
                version = versionItem.version
            } else {
                version = null
            }
        } catch (e: Exception) {
            // On failure the cached version, title and content are kept
        }
        // The cache is written even after a failed request, and it then keeps its previous values.
        encryptedSharedPreferences.edit().run {
            putString(
                "PREFS_CHECK_VERSION",
                version
            )
            putString(
                "PREFS_CHECK_VERSION_TITLE",
                title.value
            )
            putString(
                "PREFS_CHECK_VERSION_CONTENT",
                description.value
            )
            apply()
        }

        // Versions are compared part by part: major, then minor, then patch. Local 5.7.0 is below
        // a remote 5.8.1, so isUpToDate becomes false. Missing or non-numeric parts count as 0,
        // except a remote major, which counts as 1. With no cache and a failed request, "0.0.0"
        // is the lowest version and counts as up to date.
        version?.let { remoteVersion ->
            val list1 = StringHelper.run {
                (split(
                    "5.7.0",
                    "."
                )).take(3)
            }
                    // The remote version is split without take(3), but only its first three parts
                    // are read below.
                    val list2 = StringHelper.split(remoteVersion, ".")
                    val coeff1 = listOf(list1.getOrNull(0)
                        .let { IntParser.parseOrNull(it ?: "") ?: 0 },
                            list1.getOrNull(1)
                        .let{
                            IntParser.parseOrNull(it ?: "")  ?: 0
                        }, list1.getOrNull(2)
                        .let { IntParser.parseOrNull(it ?: "") ?: 0 })
                    val coeff2 = listOf(list2.getOrNull(0)
                        .let { IntParser.parseOrNull(it ?: "")  ?: 1 }, list2.getOrNull(
                        1
                    )
                        .let{
                            IntParser.parseOrNull(it ?: "")  ?: 0
                        }, list2.getOrNull(2).let{
                        IntParser.parseOrNull(
                            it ?: ""
                        )  ?: 0
                    })
                    // Both lists hold exactly three numbers, so every part is compared, and equal
                    // versions give 0, which counts as up to date.
                    isUpToDate.value = compareParts(coeff1, coeff2) >= 0
        } ?: let {
            isUpToDate.value = true
        }
    }

    /**
     * Returns the first non-zero comparison of matching parts, or 0 if all are equal, and ignores
     * any parts beyond the shorter list.
     */
    private fun compareParts(a: List<Int>, b: List<Int>): Int =
        a.zip(b).map { it.first.compareTo(it.second) }.firstOrNull { it != 0 } ?: 0
}
