/*
 * Singleton callback that passes its MapScope to MapScopes.update along with 0.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object BackStackClearAction : Lambda<Unit>(1), (MapScope) -> Unit {
    override fun invoke(p1: MapScope) {
        MapScopes.update(p1, 0)
    }
}
