package unnamed

class ClearRestaurantsAction : (RoomDatabaseInstance) -> Unit {
    override fun invoke(connection: RoomDatabaseInstance) {
        val statement = connection.prepare("DELETE FROM restaurants")
        try {
            // One step runs the DELETE; finally closes the statement even when it throws.
            statement.step()
        } finally {
            statement.close()
        }
    }
}
