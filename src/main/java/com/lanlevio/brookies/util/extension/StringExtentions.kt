package com.lanlevio.brookies.util.extension

import android.graphics.Color
import unnamed.ColorConverter

val String.color: Long
    get() {
        // Falls back to transparent white when the string is not a valid color
        var colorInt = 0xFFFFFF
        try {
            colorInt = Color.parseColor(this)
        } catch (e: IllegalArgumentException) {
        }
        return ColorConverter.fromInt(colorInt)
    }
