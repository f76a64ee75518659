package unnamed

import androidx.compose.runtime.Composable

// A schedule card's body, drawn under its title.
typealias ScheduleCardData = @Composable () -> Unit
