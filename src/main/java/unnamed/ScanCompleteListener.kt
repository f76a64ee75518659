/*
 * Receives the result of one frame's barcode scan and passes at most one decoded value to the
 * analyzer's callback.
 */
package unnamed

import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * The end of one frame's scan: the first code read goes to the analyzer's callback, and the frame
 * is released so the next one can be analysed.
 */
class ScanCompleteListener(
    private val imageProxy: ImageProxy,
    private val analyzer: BarcodeAnalyzer,
) : OnCompleteListener<List<Barcode>> {
    override fun onComplete(task: Task<List<Barcode>>) {
        if (task.isSuccessful) {
            // Barcodes without a raw value are skipped; if none has one, or the result is null,
            // the callback is not called.
            task.result?.firstNotNullOfOrNull { it.rawValue }?.let(analyzer.callback)
        }
        imageProxy.close()
    }
}
