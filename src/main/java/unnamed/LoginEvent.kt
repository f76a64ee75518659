package unnamed

/** Posted on [AppEvents] when the session is lost (the token refresh failed); the main activity opens the login route. */
class LoginEvent
