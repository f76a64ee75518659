/*
 * Turns change events for one file into Unit values on a producer channel: a listener joins a
 * shared per-directory DirectoryWatcher under a lock, one value is sent at once, and the
 * registration is disposed on close.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking

class FileWatchCollector(private val file: File) {
    suspend fun ProducerScope<Unit>.collect() {
        val listener: (String) -> Unit = { name ->
            if (name == file.name) {
                trySendBlocking(Unit)
            }
        }
        val parentFile = file.getParentFile()!!
        val path = parentFile.getCanonicalFile().getPath()
        synchronized(DirectoryWatcher.lock) {
            val registry = DirectoryWatcher.registry
            var entry = registry.get(path)
            if (entry == null) {
                entry = DirectoryWatcher(path)
                registry.put(path, entry)
            }
            val directoryWatcher = entry
            directoryWatcher.listeners.add(listener)
            // Only the first listener starts the watcher, and the canonical path key lets other
            // files in that directory share the same watcher.
            if (directoryWatcher.listeners.size == 1) {
                directoryWatcher.startWatching()
            }
        }
        val watcher = WatchRegistration(path, listener)
        send(Unit)
        awaitClose { watcher.dispose() }
    }
}
