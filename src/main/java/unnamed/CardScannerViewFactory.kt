/*
 * An AndroidView factory that returns the preview view at once and binds the camera later, on the
 * main thread, once the CameraX provider is ready. The preview and analysis use cases follow the
 * lifecycle of the context, which must be a LifecycleOwner.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

/**
 * Builds the card scanner: the back camera's preview, and its frames handed to a [BarcodeAnalyzer]
 * (QR and EAN-13) whose callback receives the code.
 */
class CardScannerViewFactory(private val updateCardCode: (String) -> Unit) : (Context) -> View {
    override fun invoke(context: Context): View {
        val previewView = PreviewView(context)
        // The analyzer goes into the companion before the camera binds, so it can be reached even
        // when no camera ever starts.
        val barcodeAnalyzer = BarcodeAnalyzer(updateCardCode).also { analyzer = it }
        runCatching {
            val providerFuture = ProcessCameraProvider.getInstance(context)
            providerFuture.addListener({
                runCatching {
                    val provider = providerFuture.get()
                    val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
                    val analysis = ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build()
                        .also { it.setAnalyzer(ContextCompat.getMainExecutor(context), barcodeAnalyzer) }
                    // Unbinding first clears an earlier scanner's use cases before this one binds.
                    provider.unbindAll()
                    provider.bindToLifecycle(context as LifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
                }
            }, ContextCompat.getMainExecutor(context))
        }
        return previewView
    }

    companion object {
        /**
         * The analyzer of the scanner last shown. The seam for a run without a camera: it hands
         * `analyzer?.callback` the code a scan would have read.
         */
        @JvmStatic
        var analyzer: BarcodeAnalyzer? = null
    }
}
