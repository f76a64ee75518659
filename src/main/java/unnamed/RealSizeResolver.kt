package unnamed

/**
 * Always returns the size given at construction, without suspending.
 */
internal data class RealSizeResolver(val size: Size) : SizeResolver {
    override suspend fun getSize(): Size {
        return this.size
    }
}
