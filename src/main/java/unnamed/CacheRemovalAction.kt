/*
 * Removes the file's absolute path from FileDataStore.activePaths while holding
 * FileDataStore.lock.
 */
package unnamed

import java.io.File

class CacheRemovalAction(val file: File) : () -> Unit
{
	override fun invoke()
	{
		synchronized(FileDataStore.lock) {
			FileDataStore.activePaths.remove(this.file.absolutePath)
		}
	}
}
