/*
 * Sets what a slide gives display code: an optional action link, plus an image URL and description
 * that are never null.
 */
package com.lanlevio.myflunch.model.slide

interface SlideContent {
    fun actionUrl(): String?
    fun imageUrl(): String
    fun imageDescription(): String
}
