/*
 * Compresses a bitmap as a JPEG at quality 100 into a file, opening the stream through a Ref
 * shared with the caller and closing it afterwards.
 */
package unnamed

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

class BitmapJpegWriter(
    private val outputStream: Ref.ObjectRef<FileOutputStream>,
    private val file: File,
    private val bitmap: Bitmap
) {

    suspend fun write(): Unit? {
        // The stream is stored in the shared Ref before compressing, so the caller holding the
        // same Ref can reach it.
        outputStream.element = FileOutputStream(file)
        outputStream.element?.let {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        return outputStream.element?.close()
    }
}
