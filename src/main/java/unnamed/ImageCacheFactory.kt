/*
 * Builds the Coil disk cache for images in an image_cache directory under the application's cache
 * dir. Its size is capped at 0.02 of the free disk space. The path steps work like File(parent,
 * child): they first measure the root prefix of image_cache, then either use the name as it stands
 * or join it to the cache dir.
 */
package unnamed

import coil.disk.DiskCache
import com.lanlevio.myflunch.MyFlunchApplication
import java.io.File

class ImageCacheFactory(val application: MyFlunchApplication) : Function0<DiskCache> {
    override fun invoke(): DiskCache {
        val directory: File
        val application = this.application
        val imageLoaderBuilder = DiskCache.Builder()

        val cacheDir = application.cacheDir
        val cacheName = File("image_cache")
        val cacheDirectory = cacheName.path
        // Length of the root prefix of the cache name; 0 means it is relative to the cache dir
        val separatorIndex = cacheDirectory.indexOf(File.separatorChar, 0)
        val prefixLength: Int
        // A leading separator pair marks a network-style root that runs through the next two
        // separators. For example, //host/share/dir gives a prefix of 13. A single leading
        // separator gives a prefix of 1.
        if (separatorIndex == 0) {
            if (cacheDirectory.length > 1 && cacheDirectory[1] == File.separatorChar) {
                val slashIndex = cacheDirectory.indexOf(File.separatorChar, 2)
                if (slashIndex >= 0) {
                    val nextSlashIndex = cacheDirectory.indexOf(File.separatorChar, slashIndex + 1)
                    if (nextSlashIndex >= 0) {
                        prefixLength = nextSlashIndex + 1
                    } else {
                        prefixLength = cacheDirectory.length
                    }
                } else {
                    prefixLength = 1
                }
            } else {
                prefixLength = 1
            }
        } else if (separatorIndex > 0 && cacheDirectory[separatorIndex - 1] == ':') {
            prefixLength = separatorIndex + 1
        } else if (separatorIndex == -1 && cacheDirectory.endsWith(':')) {
            prefixLength = cacheDirectory.length
        } else {
            // image_cache has no separator and no trailing colon, so it lands here with a prefix
            // of 0.
            prefixLength = 0
        }

        val canonicalResolved: File
        // A rooted name is used as it stands, and the cache dir is ignored.
        if (prefixLength > 0) {
            canonicalResolved = cacheName
        } else {
            val parentDir = cacheDir.toString()
            // A separator is added only when the parent lacks one, so /cache becomes
            // /cache/image_cache and / becomes /image_cache.
            if (parentDir.length > 0 && !parentDir.endsWith(File.separatorChar)) {
                canonicalResolved = File(parentDir + File.separatorChar + cacheName)
            } else {
                canonicalResolved = File(parentDir + cacheName)
            }
        }

        directory = canonicalResolved

        imageLoaderBuilder.directory(directory)
        imageLoaderBuilder.maxSizePercent(0.02)

        return imageLoaderBuilder.build()
    }
}
