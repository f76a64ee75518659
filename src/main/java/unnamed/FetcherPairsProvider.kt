package unnamed

import kotlin.Pair
import kotlin.reflect.KClass

/** Sorts the fetcher service loader targets and maps each one to a pair of its factory and type. */
class FetcherPairsProvider : () -> List<Pair<Fetcher.Factory<Any>, KClass<Any>>> {
    /**
     * Sorts with FetcherTargetComparator before mapping, so pair order follows that comparator.
     */
    override fun invoke() = FetcherRegistry.targets
        .value
        .sortedWith(FetcherTargetComparator())
        .mapFast { fetcher ->
            val target = fetcher as FetcherServiceLoaderTarget<Any>
            target.factory() to target.type()
        }
}
