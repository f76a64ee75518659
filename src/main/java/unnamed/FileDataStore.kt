/*
 * Reads a value of T from the file through the serializer and returns the serializer's default
 * when the file is absent. Once close has run, reads fail with IllegalStateException from check.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

internal open class FileDataStore<T>(
    val file: File,
    val serializer: DataSerializer<T>
) : DataReadScope<T> {
    val closed = AtomicBoolean(false)

    suspend fun readFromFile(): T {
        check(!closed.get()) { "This scope has already been closed." }
        return try {
            FileInputStream(file).use {
                serializer.read(it)
            }
        } catch (e: FileNotFoundException) {
            // The open failed, but if the file exists it is opened once more, and a second failure
            // propagates.
            if (file.exists()) {
                FileInputStream(file).use {
                    serializer.read(it)
                }
            } else {
                serializer.defaultValue()
            }
        }
    }

    override suspend fun read(): T {
        return readFromFile()
    }

    override fun close() {
        closed.set(true)
    }
}
