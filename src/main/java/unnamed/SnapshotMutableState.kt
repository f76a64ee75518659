/*
 * Holds a value in a chain of per-snapshot records, reading and writing through SnapshotKt so each
 * snapshot sees its own record. Writes that the policy calls equivalent are dropped, and real
 * writes go into a writable record under SnapshotKt.lock, followed by a notifyWrite. mergeRecords
 * resolves concurrent changes by the same policy.
 */
package unnamed

open class SnapshotMutableState<T>(
    value: T,
    override val policy: SnapshotMutationPolicy<T>
) : StateObject<T>, SnapshotMutableStateImpl() {
    /**
     * One version of the value, tagged with a snapshot id; assign copies the value from another
     * record, and both create overloads copy the current value into a new record.
     */
    class StateRecord<T>(
        id: Long,
        var value: T
    ) : RecordBase(id) {
        override fun assign(value: RecordBase) {
            this.value = (value as StateRecord<T>).value
        }

        override fun create(): RecordBase {
            return StateRecord(SnapshotKt.currentSnapshot().id, value)
        }

        override fun create(id: Long): RecordBase {
            return StateRecord(id, value)
        }
    }

    /**
     * Accepts current only when the policy finds current and applied equivalent; otherwise it
     * returns null and leaves the conflict unmerged.
     */
    override fun mergeRecords(previous: RecordBase, current: RecordBase, applied: RecordBase): RecordBase? {
        val previousRecord = previous as StateRecord<T>
        val currentRecord = current as StateRecord<T>
        val appliedRecord = applied as StateRecord<T>
        return if (policy.equivalent(currentRecord.value, appliedRecord.value)) current else null
    }

    override var firstStateRecord: RecordBase
        get() = firstRecord
        set(value) {
            firstRecord = value as StateRecord<T>
        }

    /**
     * Starts the chain with a record for the creating snapshot; outside a GlobalSnapshot, a second
     * record with id 1L holding the same value is linked after it.
     */
    var firstRecord: StateRecord<T> =
        SnapshotKt.currentSnapshot().let { snapshot ->
            StateRecord(snapshot.id, value).also {
                if (snapshot !is GlobalSnapshot) {
                    it.next = StateRecord(1L, value)
                }
            }
        }

    override var value: T
        get() = SnapshotKt.readable(firstRecord, this).value
        set(value) {
            // The old value is read from the current record for comparison, so setting an
            // equivalent value creates no record and sends no notification.
            val stateRecord = SnapshotKt.currentRecord(firstRecord)

            if (!policy.equivalent(stateRecord.value, value)) {
                val record = firstRecord
                // The snapshot is captured under the lock alongside the writableRecord write, and
                // notifyWrite runs after the lock is released.
                val snapshot = synchronized(SnapshotKt.lock) {
                    val current = SnapshotKt.currentSnapshot()
                    SnapshotKt.writableRecord(record, this, current, stateRecord).value = value
                    current
                }
                SnapshotKt.notifyWrite(snapshot, this)
            }
        }

    override fun toString(): String =
        "MutableState(value=${SnapshotKt.currentRecord(firstRecord).value})@${hashCode()}"
}
