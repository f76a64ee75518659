/*
 * Closes the referenced output stream if one is set, then deletes the image file; if delete
 * throws, the held error is logged and the log call's result is returned.
 */
package unnamed

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

class DeleteImageFileAction(
    val streamRef: Ref.ObjectRef<FileOutputStream?>,
    val imageFile: File,
    val error: Exception
) {
    fun run(): Any {
        streamRef.element?.close()
        return try {
            imageFile.delete()
        } catch (e: Exception) {
            Log.d("QrCodeHelper", "Erreur lors de la suppression de l'image $error")
        }
    }
}
