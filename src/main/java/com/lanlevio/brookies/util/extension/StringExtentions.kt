package com.lanlevio.brookies.util.extension

import android.graphics.Color

fun String.getColor(): Long {
        // Falls back to transparent white when the string is not a valid color
        var colorInt = 0xFFFFFF
        try {
            colorInt = Color.parseColor(this)
        } catch (e: IllegalArgumentException) {
        }
        return colorInt.toLong()
    }
