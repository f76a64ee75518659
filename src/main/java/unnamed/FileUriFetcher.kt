/*
 * Fetches local files for image loading. The factory accepts parsed URLs with no scheme or a file
 * scheme, except file URLs whose first segment is android_asset. The fetcher opens the file as a
 * buffered source marked as disk data, with a MIME type taken from its extension.
 */
package unnamed

import android.webkit.MimeTypeMap

internal class FileUriFetcher(
    private val request: ParsedUrl,
    private val options: Options
) : Fetcher {
    override suspend fun fetch(): FetchResult {
        // Throws IllegalStateException when the request gives no file path.
        val filePath = UrlParser.filePath(request) ?: error("filePath == null")
        val options = options
        val file = FilePath.fromPath(filePath)

        val source = file.createBufferedSource(options.fileSystem)
        // A name with no dot gives null, and "a.PNG" gives "PNG", which is lowercased before
        // lookup; MimeTypeOverrides is checked before the platform table.
        val extension = file.path.substringAfterLast('.', "").takeIf { it.isNotBlank() }
        val mimeType = extension?.lowercase()?.let {
            MimeTypeOverrides.types[it] ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
        }
        return SourceFetchResult(source, mimeType, DataSource.DISK)
    }

    class Factory : Fetcher.Factory<ParsedUrl> {

        override fun create(
            data: ParsedUrl,
            options: Options,
            imageLoader: ImageLoader
        ): Fetcher? {
            if (!isApplicable(data)) return null
            return FileUriFetcher(data, options)
        }

        private fun isApplicable(data: ParsedUrl): Boolean {
            return (data.scheme == null || data.scheme == "file") &&
                    data.path != null &&
                    // android_asset paths are not handled here.
                    !(data.scheme == "file" && firstPathSegment(UrlParser.pathOf(data)) == "android_asset")
        }
    }
}
