/*
 * Holds deferred tasks behind a lock until runPending releases them.
 */
package unnamed

import java.util.concurrent.Executor

class PendingTaskQueue(val executor: Executor, callback: ReadyCallback) {
	
	val pending: ArrayList<Function0<Unit>> = ArrayList<Function0<Unit>>()
	var isReady = false
	val lock = Object()
	
	/**
	 * Runs tasks in insertion order while holding the lock. If one throws, the later tasks are
	 * skipped and the list is not cleared.
	 */
	fun runPending() {
		synchronized(this.lock) {
			isReady = true
			val it: Iterator<Function0<Unit>> = pending.iterator()
			while (it.hasNext()) {
				it.next().invoke()
			}
			pending.clear()
		}
	}
}
