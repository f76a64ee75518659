package unnamed

/** Posted on [AppEvents] when a call answers that the session is no longer valid. */
class ForceLogoutEvent
