/*
 * The Hilt application entry point: it starts Batch push and Firebase App Check, launches
 * reCAPTCHA initialisation asynchronously, and supplies Coil's image loader. createImageLoader
 * builds memory, disk and network settings, then clears the disk cache when its last recorded
 * clean is over 30 days old. The clean date lives in the injected EncryptedPreferences, so
 * injection must have happened before the loader is built.
 */
package com.lanlevio.myflunch

import android.content.Context
import android.graphics.Color
import androidx.core.content.edit
import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import android.util.Log
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.memory.MemoryCache
import coil.util.DebugLogger
import kotlinx.coroutines.launch
import unnamed.EncryptedPreferences
import unnamed.ImageCacheFactory
import okhttp3.OkHttpClient
import unnamed.ProfileUpdater
import unnamed.ServerOverride
import unnamed.maxMemoryCacheSize
import java.util.Date
import javax.inject.Inject
import kotlin.time.Duration.Companion.days

@HiltAndroidApp
class MyFlunchApplication : Hilt_MyFlunchApplication(), ImageLoaderFactory {

    override fun onCreate() {
        // Hilt injects cacheManager and reCaptchaManager during super.onCreate(), so it must run
        // before either field is read.
        super.onCreate()

        Batch.start("YOUR_BATCH_API_KEY")
        Batch.Push.setNotificationsColor(Color.argb(255, 223, 34, 17))
        // Registering the lifecycle helper lets Batch follow activity starts and stops after
        // Batch.start.
        registerActivityLifecycleCallbacks(BatchActivityLifecycleHelper())

        // Firebase must be initialised before App Check can install its Play Integrity provider.
        FirebaseApp.initializeApp(this)
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())

        // Runs in the manager's own scope, so onCreate does not wait for reCAPTCHA setup.
        reCaptchaManager.scope.launch {
            reCaptchaManager.scheduleEnterpriseInitialization(this@MyFlunchApplication)
        }
    }

    /**
     * Coil calls this for its singleton loader.
     */
    override fun newImageLoader(): ImageLoader = createImageLoader(this)

    fun createImageLoader(context: Context): ImageLoader {
        val io = ImageLoader.Builder(context)
        io.memoryCache {
            // Caps the memory cache at 70% of maxMemoryCacheSize.
            MemoryCache.Builder(context).maxSizeBytes((context.maxMemoryCacheSize * 0.7).toInt()).build()
        }
        io.diskCache {
            ImageCacheFactory(this@MyFlunchApplication)
                .invoke()
        }
        // Every image request passes through the ServerOverride interceptor.
        io.okHttpClient { OkHttpClient.Builder().addInterceptor(ServerOverride).build() }
        val logger = DebugLogger(Log.DEBUG)
        io.logger(logger)
        val loader = io.build()

        // The image cache is cleared once more than 30 days have passed since the last clean
        val lastCleanedDate = cacheManager.getLong(
            "PREFS_LAST_CLEAN_IMAGE_CACHE_DATE",
            -1L
        )

        // With no stored date (-1) the cache is left intact and only the date is written; an older
        // date clears the cache and restamps it; a recent one returns without touching
        // preferences.
        if (lastCleanedDate > -1L) {
            if (Date().time - lastCleanedDate > 30.days.inWholeMilliseconds) {
                loader.diskCache?.clear()
            } else {
                return loader
            }
        }

        cacheManager.edit {
            putLong(
                "PREFS_LAST_CLEAN_IMAGE_CACHE_DATE",
                Date().time
            )
        }

        return loader
    }

    /**
     * Holds the last image cache clean time in epoch milliseconds.
     */
    @Inject
    lateinit var cacheManager: EncryptedPreferences

    @Inject
    lateinit var reCaptchaManager: ProfileUpdater
}
