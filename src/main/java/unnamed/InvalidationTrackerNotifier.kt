/*
 * Handles a set of changed int ids by telling each observer in receiver.d about the matching
 * entries it watches. The observers are copied while receiver.e is held. Each observer's ids in
 * observer.b are checked against the set, and the matches are turned into strings. observer.a.a
 * gets those strings, and only when the result is not empty.
 */
package unnamed

import androidx.room.c
import kotlin.concurrent.withLock

class InvalidationTrackerNotifier(
    @JvmField protected val receiver: c,
) : (Set<Int>) -> Unit {
    override fun invoke(tables: Set<Int>) {
        // Copy the observers under the lock, notify them outside of it
        val observers = receiver.e.withLock { receiver.d.values.toList() }

        for (observer in observers) {
            // map the changed table ids observed here to their table names.
            val tableIds: IntArray = observer.b

            // With one watched id, observer.d is passed whole on a match. With several, the
            // entries of observer.c at the matching positions are collected. For example, with
            // tables {3, 7} and b = [3, 5, 7], the entries c[0] and c[2] are collected.
            val tablesFromIds: Set<String> =
                when (tableIds.size) {
                    0 -> emptySet()
                    1 ->
                        if (tables.contains(tableIds[0])) {
                            observer.d
                        } else {
                            emptySet()
                        }

                    else -> {
                        buildSet {
                            var i = 0
                            for (tableId in tableIds) {
                                if (tables.contains(tableId)) {
                                    add(observer.c[i])
                                }
                                // i must advance for every id, matched or not, so that it stays
                                // aligned with positions in observer.c.
                                i++
                            }
                        }
                    }
                }

            if (tablesFromIds.isNotEmpty()) {
                observer.a.a(tablesFromIds)
            }
        }
    }
}
