/*
 * Stores a float as a chain of snapshot records that starts at firstRecord. Reads and writes go
 * through the Snapshots helpers, and equal-value writes are skipped.
 */
package unnamed

/** The implementation of a mutable float state for snapshots to observe */
open class MutableFloatStateImpl : StateObjectImpl(), MutableFloatState, SnapshotMutableState<Float> {
    /**
     * This must be set through prependStateRecord before any read or write, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firstRecord: FloatStateRecord

    final override fun getPolicy(): SnapshotMutationPolicy<Float> {
        return EqualityPolicies.structural
    }

    final override fun getFirstStateRecord(): StateRecord {
        return firstRecord
    }

    /**
     * Conflicting writes merge only when both hold the same float, for example 1.5f and 1.5f keep
     * current. With 1.5f and 2f it returns null.
     */
    final override fun mergeRecords(
        previous: StateRecord?,
        current: StateRecord,
        applied: StateRecord
    ): StateRecord? = if ((current as FloatStateRecord).value == (applied as FloatStateRecord).value) {
        current
    } else {
        null
    }

    final override fun setFloatValue(value: Float) {
        val current = Snapshots.current(firstRecord)
        // This uses IEEE comparison, so setting NaN over NaN still writes, while -0.0f over 0.0f
        // is skipped.
        if (current.value == value) return

        val record = firstRecord
        // The writable record is picked and updated under the lock, but the write notification is
        // sent only after the lock is released.
        val snapshot = synchronized(Snapshots.lock) {
            val writeSnapshot = Snapshots.currentSnapshot()
            (Snapshots.overwritableRecord(record, this, writeSnapshot, current) as FloatStateRecord).value = value
            writeSnapshot
        }
        Snapshots.notifyWrite(snapshot, this)
    }

    final override fun getFloatValue(): Float {
        return Snapshots.readable(firstRecord, this).value
    }

    final override fun prependStateRecord(value: StateRecord) {
        firstRecord = value as FloatStateRecord
    }

    final override fun toString(): String {
        return "MutableFloatState(value=" + Snapshots.current(firstRecord).value + ")@" + hashCode()
    }

    /**
     * A state record is used to store the value of a float for a particular snapshot.
     */
    class FloatStateRecord(value: Float, snapshotId: Long) : StateRecord(snapshotId) {
        var value = value

        override fun assign(value: StateRecord) {
            this.value = (value as FloatStateRecord).value
        }

        /**
         * A new record copies this value and is stamped with the current snapshot's id.
         */
        override fun create(): StateRecord = create(Snapshots.currentSnapshot().id)

        override fun create(snapshotId: Long): StateRecord = FloatStateRecord(value, snapshotId)
    }
}
