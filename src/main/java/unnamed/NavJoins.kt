package unnamed

// The Navigation and Compose state types that the app names otherwise.
typealias MaintenanceViewModel2 = androidx.navigation.NavHostController
typealias NavEntry = androidx.navigation.NavBackStackEntry
typealias AuthState<T> = androidx.compose.runtime.MutableState<T>
