package unnamed

/**
 * A callback that ignores its [CallbackResult] argument.
 */
val IgnoreResultLambda: (CallbackResult) -> Unit = {}
