/*
 * A Modifier helper that appends a modifier block only when the condition is true.
 */
package com.lanlevio.brookies.util.extension

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun Modifier.addIf(
    condition: Boolean,
    modifier: @Composable Modifier.() -> Modifier
): Modifier = if (condition) {
    this.then(Modifier.modifier())
} else {
    this
}
