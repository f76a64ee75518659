package unnamed

// The restaurant search's form: the focus of its text field, cleared once a result is picked.
typealias FormState = androidx.compose.ui.focus.FocusManager
