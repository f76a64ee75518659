/*
 * A single app-wide event bus, exposed under several field and type names that all point to the
 * same ErrorSink instance. Posting through any of them reaches every subscriber of the one bus.
 * send posts an event, and of returns the bus's Observable for one event class.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable

/**
 * The app's one event bus ([ErrorSink]) under the names its callers use.
 */
object AppEvents {
    @JvmField
    val bus: ErrorSink<Any> = ErrorSink()
    @JvmField
    val errorSink: ErrorSink<Any> = bus
    @JvmField
    val events: ErrorSink<Any> = bus
    @JvmField
    val eventBus: ErrorSink<Any> = bus

    @JvmStatic
    fun send(event: Any) = bus.post(event)

    @JvmStatic
    fun <E : Any> of(type: Class<E>): Observable<E> = bus.of(type)
}

// The other names the code gives the same bus.
typealias EventBus = AppEvents
typealias AppEventBus = AppEvents
typealias GlobalEvents = AppEvents
typealias MaintenanceObserver = AppEvents
