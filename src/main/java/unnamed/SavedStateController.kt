/*
 * Tracks attach and restore state for a SavedStateOwner. performAttach may succeed once, and only
 * while the owner's lifecycle is still INITIALIZED; it invokes restoreCallback before registering
 * a SavedStateObserver.
 */
package unnamed

import android.os.Bundle

class SavedStateController(val owner: SavedStateOwner, val restoreCallback: ChoiceCallback) {

    var isAttached = false
    var savedState: Bundle? = null
    var restored = false
    val components = ProviderSet()
    val providerMap = LinkedHashMap<Any?, Any?>()
    var restoreAllowed = true

    fun performAttach() {

        // Both checks throw before restoreCallback runs, so a rejected call has no side effects.
        if (owner.lifecycle.currentState != EffectRegistry.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        if (isAttached) {
            throw IllegalStateException("SavedStateRegistry was already attached.")
        }
        val chlckback = restoreCallback
        chlckback.invoke()
        owner.lifecycle.addObserver(SavedStateObserver(this))
        isAttached = true
    }
}
