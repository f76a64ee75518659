/*
 * Creates a Bitmap whose config is looked up from an integer spec and whose color space comes from
 * an optional ColorSpaceSpec, then wraps it in a BitmapWrapper. Named specs map to the platform's
 * predefined color spaces. Two HDR specs map that way only on newer SDKs. A null spec falls back
 * to sRGB. Any other spec is built as a custom RGB color space from its primaries, white point and
 * either parametric or function-based transfer curves.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build

object BitmapAllocator {

    /**
     * width and height go straight to Bitmap.createBitmap, which throws if either is zero or
     * negative. The config comes from colorSpaceSpec, the color space from colorSpace.
     */
    @JvmStatic
    fun createBitmap(width: Int, height: Int, colorSpaceSpec: Int, colorSpace: ColorSpaceSpec?): BitmapWrapper {
        val csSpec: ColorSpaceSpec? = colorSpace
        ConfigMapper.toBitmapConfig(colorSpaceSpec)
        val sdkInt = Build.VERSION.SDK_INT
        val bConfig: Bitmap.Config = ConfigMapper.toBitmapConfig(colorSpaceSpec)

        // Matches by equality against the ColorSpaces constants in order, and the first match
        // returns the platform's predefined instance from ColorSpace.get, so no new color space is
        // built in these cases.
        val cs: ColorSpace = if (csSpec == ColorSpaces.Srgb) {
            ColorSpace.get(ColorSpace.Named.SRGB)
        } else if (csSpec == ColorSpaces.Aces) {
            ColorSpace.get(ColorSpace.Named.ACES)
        } else if (csSpec == ColorSpaces.Acescg) {
            ColorSpace.get(ColorSpace.Named.ACESCG)
        } else if (csSpec == ColorSpaces.AdobeRgb) {
            ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
        } else if (csSpec == ColorSpaces.Bt2020) {
            ColorSpace.get(ColorSpace.Named.BT2020)
        } else if (csSpec == ColorSpaces.Bt709) {
            ColorSpace.get(ColorSpace.Named.BT709)
        } else if (csSpec == ColorSpaces.CieLab) {
            ColorSpace.get(ColorSpace.Named.CIE_LAB)
        } else if (csSpec == ColorSpaces.CieXyz) {
            ColorSpace.get(ColorSpace.Named.CIE_XYZ)
        } else if (csSpec == ColorSpaces.DciP3) {
            ColorSpace.get(ColorSpace.Named.DCI_P3)
        } else if (csSpec == ColorSpaces.DisplayP3) {
            ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
        } else if (csSpec == ColorSpaces.ExtendedSrgb) {
            ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
        } else if (csSpec == ColorSpaces.LinearExtendedSrgb) {
            ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
        } else if (csSpec == ColorSpaces.LinearSrgb) {
            ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
        } else if (csSpec == ColorSpaces.Ntsc1953) {
            ColorSpace.get(ColorSpace.Named.NTSC_1953)
        } else if (csSpec == ColorSpaces.ProPhotoRgb) {
            ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
        } else if (csSpec == ColorSpaces.SmpteC) {
            ColorSpace.get(ColorSpace.Named.SMPTE_C)
        } else {
            var platformSpace: ColorSpace? = null
            // ColorSpace.Named.BT2020_HLG and BT2020_PQ exist only from API 34, so on older
            // releases these two specs leave platformSpace null and go on to the custom path
            // below, like any unnamed spec.
            if (sdkInt >= 34) {
                if (csSpec == ColorSpaces.Bt2020Hlg) {
                    platformSpace = ColorSpace.get(ColorSpace.Named.BT2020_HLG)
                } else if (csSpec == ColorSpaces.Bt2020Pq) {
                    platformSpace = ColorSpace.get(ColorSpace.Named.BT2020_PQ)
                }
            }
            // A non-null platformSpace wins; otherwise a missing spec defaults to sRGB, the same
            // result as ColorSpaces.Srgb.
            platformSpace ?: if (csSpec == null) {
                ColorSpace.get(ColorSpace.Named.SRGB)
            } else {
                var transferParameters: ColorSpace.Rgb.TransferParameters? = null
                val whitePointFloat = csSpec.whitePoint.toXyz()
                val transferParam = csSpec.transfer

                if (transferParam != null) {
                    // Transfer parameters, when present, select the parametric curve form, with a
                    // through f and gamma copied field for field; the platform constructor rejects
                    // sets that do not form a valid transfer function.
                    transferParameters = ColorSpace.Rgb.TransferParameters(
                        transferParam.a, transferParam.b, transferParam.c, transferParam.d,
                        transferParam.e, transferParam.f, transferParam.gamma,
                    )
                }

                if (transferParameters != null) {
                    ColorSpace.Rgb(csSpec.name, csSpec.primaries, whitePointFloat, transferParameters)
                } else {
                    // Without parametric parameters, the spec's oetf and eotf are wrapped for the
                    // platform constructor, and min and max bound the component range.
                    val oetfToLambda = OetfToLambda(csSpec.oetf)
                    val eotfAdapter = EotfAdapter(csSpec.eotf)
                    ColorSpace.Rgb(
                        csSpec.name, csSpec.primaries, whitePointFloat, oetfToLambda, eotfAdapter, csSpec.min,
                        csSpec.max,
                    )
                }
            }
        }
        // Null display metrics and hasAlpha set to true are passed along with the resolved config
        // and color space.
        val bitmap = Bitmap.createBitmap(null, width, height, bConfig, true, cs)
        return BitmapWrapper(bitmap)
    }
}
