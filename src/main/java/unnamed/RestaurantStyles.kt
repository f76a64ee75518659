/*
 * Each style and colour is a getter that reads AppTypography or ColorPalette on every access
 * instead of keeping a copy, so it follows their current values.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

// The text styles and colours of the restaurants tab and the restaurant card, from the app's
// typography and palette.

/** A restaurant's name in lists and in the sheet. */
val RestaurantNameStyle: TextStyle get() = AppTypography.readexTitle15SemiBold

/** Body text of the sheet: distance and address. */
val SheetBodyStyle: TextStyle get() = AppTypography.openSansBody14

/** Titles of the card's sections and of each day's hours. */
val SectionTitleStyle: TextStyle get() = AppTypography.readexTitle15SemiBold

/**
 * The distance and address texts share the secondary text colour, while the distance icon uses the
 * accent colour.
 */
val DistanceIconTint: Color get() = ColorPalette.accent
val DistanceTextColor: Color get() = ColorPalette.textSecondary
val AddressTextColor: Color get() = ColorPalette.textSecondary

/** The special days' titles stand out in the accent colour. */
val HighlightTextColor: Color get() = ColorPalette.highlight
/**
 * RestaurantInfoCard uses this as its container colour.
 */
val CardBackgroundColor: Color get() = ColorPalette.cardBackground
