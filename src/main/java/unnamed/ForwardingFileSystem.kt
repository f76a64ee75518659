/*
 * Passes file-system operations through to a SystemFileSystem. The exceptions are appendingSink,
 * which opens the file itself in append mode instead of asking the delegate, list, which returns a
 * sorted copy of the delegate's entries, and sink, which is left open for subclasses to override.
 */
package unnamed

import java.io.FileOutputStream

/**
 * A [FileSystem] which forwards calls to [delegate].
 */
abstract class ForwardingFileSystem(val delegate: SystemFileSystem) : FileSystem()
{
	fun appendingSink(file: UrlConstants): Sink
	{
		// Opens the file for appending
		return OutputStreamSink(FileOutputStream(file.toFile(), true), Timeout())
	}

	fun atomicMove(source: UrlConstants, target: UrlConstants)
	{
		delegate.atomicMove(source, target)
	}

	final override fun close()
	{
		delegate.close()
	}

	final override fun createDirectory(dir: UrlConstants)
	{
		delegate.createDirectory(dir)
	}

	final override fun delete(path: UrlConstants)
	{
		delegate.delete(path)
	}

	final override fun list(dir: UrlConstants): List<UrlConstants>
	{
		// Sorting gives callers a stable order whatever order the delegate returns.
		return delegate.list(dir)
			.toList()
			.sorted()
	}

	final override fun metadataOrNull(path: UrlConstants): FileMetadata? =
		delegate.metadataOrNull(path)
			?.run {
				return@run if (symlinkTarget == null) {
					this
				}
				else {
					copy(symlinkTarget = symlinkTarget)
				}
			}

	final override fun openReadOnly(file: UrlConstants): FileHandle
	{
		return delegate.openReadOnly(file)
	}

	override fun sink(file: UrlConstants, mustCreate: Boolean): Sink
	{
		return delegate.sink(file, mustCreate)
	}

	final override fun source(file: UrlConstants): Source
	{
		return delegate.source(file)
	}

	/**
	 * Prints the runtime subclass name around the delegate, for example MyFs(delegate text).
	 */
	final override fun toString() = "${this::class.simpleName}($delegate)"
}
