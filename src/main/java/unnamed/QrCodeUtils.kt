/*
 * Encodes strings as QR bitmaps with ZXing, stores bitmaps as PNG files in the app's files
 * directory, and builds Coil image requests for a card number. getFidCard loads the file named
 * after the number when it exists. Otherwise it encodes a fresh 1000-pixel code in memory without
 * saving it, so saveQrBitmap must be called with the same filename for later calls to find the
 * file. Encoding failures yield a null bitmap, and saving failures leave no file.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import coil.request.ImageRequest
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.EnumMap

class QrCodeUtils {

    companion object Renderer {
        /**
         * Compression runs on the IO dispatcher. On any exception, the stream is closed and the
         * partly written file is deleted.
         */
        suspend fun saveQrBitmap(application: Hilt_MyFlunchApplication, qrBitmap: Bitmap, filename: String) {
            val imageFile = File(application.filesDir, filename)
            var fos: OutputStream? = null
            try {
                withContext(Dispatchers.IO) {
                    val stream = FileOutputStream(imageFile)
                    fos = stream
                    // PNG is lossless, so the quality value of 100 has no effect.
                    qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.close()
                }
            } catch (e: Exception) {
                e.toString()
                withContext(Dispatchers.IO) {
                    fos?.close()
                    if (imageFile.exists()) {
                        imageFile.delete()
                    }
                }
            }
        }

        fun createQrBitmap(size: Int, value: String): Bitmap? {
            var qrBitmap: Bitmap? = null

            val hintMap = EnumMap<EncodeHintType, Any?>(EncodeHintType::class.java).apply {
                // A margin of zero drops the quiet zone, so the modules fill the whole bitmap.
                put(EncodeHintType.MARGIN, 0)
            }

            try {
                val bitMatrix: BitMatrix = QRCodeWriter().encode(
                    value,
                    BarcodeFormat.QR_CODE,
                    size,
                    size,
                    hintMap,
                )

                val width = bitMatrix.width
                val height = bitMatrix.height

                // The size is taken from the matrix, which can be larger than requested when the
                // code needs more modules than size allows.
                qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)

                for (x in 0 until width) {
                    for (y in 0 until height) {
                        qrBitmap?.setPixel(
                            x,
                            y,
                            if (bitMatrix[x, y]) 0xff000000.toInt() else 0xffffffff.toInt()
                        )
                    }
                }
            } catch (e: Exception) {
                e.toString()
            }

            return qrBitmap
        }

        fun getFidCard(
            context: Context,
            fidNumber: String,
        ): ImageRequest {
            // The number is appended directly, so card 123 gives "large_fid_card123".
            val filename = "large_fid_card$fidNumber"
            val file = File(context.filesDir, filename)
            return if (!file.exists()) {
                val qrBitmap: Bitmap? = createQrBitmap(1000, fidNumber)
                // If encoding failed, the request is built with null data.
                ImageRequest.Builder(context).data(qrBitmap).build()
            } else {
                val localImageFile = File(context.filesDir, filename)
                ImageRequest.Builder(context).data( if (localImageFile.exists()) localImageFile else null).build()
            }
        }
    }
}
