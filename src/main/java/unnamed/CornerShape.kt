/*
 * Names eleven corner-rounding variants, from none to full, some limited to top or end.
 */
package unnamed

enum class CornerShape() {
    CornerExtraLarge,
    CornerExtraLargeTop,
    CornerExtraSmall,
    CornerExtraSmallTop,
    CornerFull,
    CornerLarge,
    CornerLargeEnd,
    CornerLargeTop,
    CornerMedium,
    CornerNone,
    CornerSmall,
}
