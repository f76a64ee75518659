/*
 * Exposes the event bus as a static Java field, through @JvmField.
 */
package unnamed

/**
 * The name two callers give the app's event bus ([AppEvents]); not the Batch push SDK.
 */
object BatchSdk {
    @JvmField
    val holder: ErrorSink<Any> = AppEvents.bus
}
