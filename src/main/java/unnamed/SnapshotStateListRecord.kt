/*
 * Snapshot record that holds a StateList plus hash and version counters. withSnapshotId and
 * newRecord copy only the list into a new record, so that record's valueHash and valueVersion
 * restart at 0. assignValues copies all three fields from another record under SnapshotLocks.lock.
 */
package unnamed

class SnapshotStateListRecord<T>(
    snapshotId: Long,
    stateList: StateList<out T>
) : SnapshotRecord(snapshotId)
{
    override fun withSnapshotId(currentSnapshotId: Long): SnapshotRecord =
        SnapshotStateListRecord(currentSnapshotId, stateList = stateHolder)

    @JvmField
    var stateHolder: StateList<out T> = stateList

    override fun newRecord(): SnapshotRecord = withSnapshotId(
        Snapshots.currentSnapshot().snapshotId
    )

    @JvmField
    var valueHash = 0

    @JvmField
    var valueVersion = 0

    override fun assignValues(value: SnapshotRecord) {
        synchronized(SnapshotLocks.lock) {
            @Suppress("UNCHECKED_CAST")
            value as SnapshotStateListRecord<T>
            stateHolder = value.stateHolder
            valueHash = value.valueHash
            valueVersion = value.valueVersion
        }
    }
}
