/*
 * Defines a single kind of session transition and the event object that carries it.
 */
package unnamed

// What happened to the session: WIPE once the account is deleted on the server.
enum class TransitionType {
    WIPE
}

// The session event that the account deletion posts on the app's bus for the main activity.
class SessionViewModel(val type: TransitionType)
