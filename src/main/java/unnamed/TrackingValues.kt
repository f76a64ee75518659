package unnamed

// A value as analytics takes it: never null, trimmed, at most 100 characters.
fun String?.clean(): String = orEmpty().trim().take(100)
