/*
 * Holds the calendar icon as one composable lambda value, so every use passes the same instance
 * instead of building a new one.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * The register form's fixed composable pieces: the birthday field's calendar icon.
 */
object RegisterFormLambdas {
    val birthdayIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.DateRange, contentDescription = null, tint = ColorPalette.textSecondary)
    }
}
