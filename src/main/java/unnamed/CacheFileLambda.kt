package unnamed

import java.io.File

/**
 * Resolves the file at the absolute path of [VV0.b] followed by [VV0.e] and hands it to [VV0.f].
 */
class CacheFileLambda(private val cache: VV0) : Function0<File> {
    override fun invoke(): File {
        val e = cache.e
        // e is appended directly to the absolute path, with no separator inserted.
        val file = File(cache.b.absolutePath + e)
        VV0.f(cache, file)
        return file
    }
}
