/*
 * Wraps each submitted command in SerialTask and queues it under one lock, then hands queued tasks
 * to the wrapped executor one at a time through scheduleNext. execute only dispatches when no task
 * is active.
 */
package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor(val executor: Executor) : Executor {
    val tasks: ArrayDeque<Runnable> = ArrayDeque<Runnable>()
    var active: Runnable? = null
    val lock = Any()

    override fun execute(command: Runnable) {
        synchronized(lock) {
            tasks.offer(SerialTask(command, this))
            if (active == null) {
                scheduleNext()
            }
        }
    }

    /**
     * When the queue is empty, polling sets active back to null, which lets the next execute call
     * dispatch again.
     */
    fun scheduleNext() {
        synchronized(lock) {
            active = tasks.poll()
            active?.let { executor.execute(it) }
        }
    }
}
