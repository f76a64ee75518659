/*
 * Scans each camera frame for QR and EAN-13 codes with ML Kit. It passes the result to
 * ScanCompleteListener together with the frame and this analyzer, which holds the callback. A new
 * scanner client is made for each frame and closed once processing completes.
 */
package unnamed

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyzer(val callback: (String) -> Unit) : ImageAnalysis.Analyzer {

    @OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {
        val optionsBuilder = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE, Barcode.FORMAT_EAN_13)
            .build()
        val barcodeScanner = BarcodeScanning.getClient(
            optionsBuilder,
        )
        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

            barcodeScanner.process(image)
                .addOnCompleteListener(ScanCompleteListener(imageProxy, this))
                .addOnCompleteListener { barcodeScanner.close() }
        } else {
            barcodeScanner.close()
            // With no media image nothing is scanned. Closing the frame at once lets CameraX
            // deliver the next one.
            imageProxy.close()
        }
    }
}
