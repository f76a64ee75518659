/*
 * Applies the transform to the value held by a StoredData.
 */
package unnamed

internal suspend fun <T> dataStoreTransform(
    transform: suspend (t: T) -> T,
    it: StoredData<T>
) = transform(it.value)
