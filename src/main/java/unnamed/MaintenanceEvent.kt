package unnamed

/** Posted on [AppEvents] when a call shows the servers are in maintenance; the main activity opens the maintenance route. */
class MaintenanceEvent
