package unnamed

class ConnectionBatchWriter(
    val writer: BatchWriterDao,
    val rows: List<Any?>
) : (RoomDatabaseInstance) -> Unit {
    /**
     * Writes all rows through the DAO delegate on the given connection.
     */
    override fun invoke(connection: RoomDatabaseInstance) {
        writer.delegate.writeAll(connection, rows)
    }
}
