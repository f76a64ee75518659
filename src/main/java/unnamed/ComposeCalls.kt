package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

// Runs a composable from a composable body in compiled form, which holds its Composer in hand: a
// composable lambda is compiled to a function of (Composer, Int).
@Suppress("UNCHECKED_CAST")
fun <T> Composer.compose(content: @Composable () -> T): T = (content as (Composer, Int) -> T).invoke(this, 0)
