package unnamed

import java.io.File

class FileDataStore2<T>(
    val serializer: DataSerializer<T>,
    val coordinatorProducer: (File) -> CoroutineHost,
    val fileProducer: () -> File
) {

    /**
     * activePaths is shared by every instance, so take lock before any read or write.
     */
    companion object {
        /** Guards [activePaths] since it is shared across all instances. */
        val lock = Any()

        /** All active files, guarded by [lock]. */
        val activePaths = mutableSetOf<String>()
    }
}
