package unnamed

// The Navigation and Compose state types that the app names otherwise.
typealias NavEntry = androidx.navigation.NavBackStackEntry
typealias AuthState<T> = androidx.compose.runtime.MutableState<T>
