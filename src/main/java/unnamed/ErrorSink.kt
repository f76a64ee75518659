/*
 * Wraps one serialized PublishSubject. Every post verb ends in its onNext, and subscribers narrow
 * the stream by class with ofType. The shared instance is reached through the companion's events
 * property.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * The app's event bus: view models, loaders and [TokenAuthenticator] post events
 * ([MaintenanceEvent], [LoginEvent], [ForceLogoutEvent]...), and the main activity subscribes per
 * event class with [of]. Events reach the subscribers present when they are posted, on the posting
 * thread. The callers name the post under several verbs; they all do the same.
 */
open class ErrorSink<T : Any> {
    /**
     * toSerialized makes concurrent onNext calls safe; a plain PublishSubject would need its
     * callers to serialize them.
     */
    private val subject: Subject<T> = PublishSubject.create<T>().toSerialized()

    fun post(event: T) = subject.onNext(event)
    fun emit(event: T) = post(event)
    fun send(event: T) = post(event)
    fun report(event: T) = post(event)
    fun dispatch(event: T) = post(event)
    /**
     * Always returns true. With no subscriber the event is simply lost, and the result still
     * reports success.
     */
    fun tryEmit(event: T): Boolean {
        post(event)
        return true
    }

    /** The events of one class, for example `of(LoginEvent::class.java).subscribe(observer)`. */
    fun <E : Any> of(type: Class<E>): Observable<E> = subject.ofType(type)

    companion object {
        /** The one bus, as `ErrorSink.events`. */
        @JvmStatic
        val events: ErrorSink<Any> get() = AppEvents.bus
    }
}
