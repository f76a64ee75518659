/*
 * Shared ARGB colour constants for the theme, each built through ColorConverter. Values above the
 * Int range, such as 0xDEFFFFFF, must be Long literals and go through fromLong, while 0x1F000000
 * and 0x61000000 fit in an Int and use fromInt.
 */
package com.lanlevio.brookies.ui.theme

import unnamed.ColorConverter

val textColorToolbar = ColorConverter.fromLong(0xDEFFFFFF)
val textColorDefault = ColorConverter.fromLong(0xDE000000)
val textColorDetailCategory = ColorConverter.fromLong(0xBD121212)
val backgroundColorDefault = ColorConverter.fromLong(0xFFFFFFFF)
val backgroundColorHeaderDefault = ColorConverter.fromLong(0xFF6200EE)
val textColorLink = ColorConverter.fromLong(0xFF6200EE)
val textColorButton = ColorConverter.fromLong(0xFFFFFFFF)
val backgroundColorButton = ColorConverter.fromLong(0xFF6200EE)
val separatorColor = ColorConverter.fromInt(0x1F000000)
val colorThumbSwitchOff = ColorConverter.fromLong(0xFFFFFFFF)
val colorTrackSwitchOff = ColorConverter.fromInt(0x61000000)
val darkGreyColor = ColorConverter.fromLong(0xFF575757)
val lightGreyColor = ColorConverter.fromLong(0xFFE1E1E1)
val secondary2Color = ColorConverter.fromLong(0xFF6C9E00)
