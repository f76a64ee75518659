/*
 * Saved-state provider that merges state restored from the registry under a fixed key with the
 * current state of each held handle. restoreState consumes the restored bundle once, adds it to
 * any earlier restored state and creates the holder. saveState starts from that restored state,
 * overlays each handle's bundle by key, and clears the restored flag so the next restoreState
 * reads the registry again.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry

class SavedStateHandlesSaver(private val savedStateRegistry: SavedStateRegistry, viewModelStoreOwner: ViewModelStoreOwner) : SavedStateRegistry.SavedStateProvider {
    private val handles: Lazy<SavedStateHandlesHolder> = lazy { SavedStateHandlesHolder(viewModelStoreOwner) }
    private var restoredState: Bundle? = null
    private var restored = false

    fun restoreState() {
        if (!restored) {
            val consumeRestoredStateForKey = savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider")
            restoredState = bundleOf().apply {
                restoredState?.let { putAll(it) }
                consumeRestoredStateForKey?.let { putAll(it) }
            }
            restored = true
            // forces the holder to be created
            handles.value
        }
    }

    override fun saveState(): Bundle {
        val bundle = bundleOf()
        restoredState?.let { bundle.putAll(it) }

        handles.value.handles.forEach { (key, value) ->
            val state = value.savedStateProvider().saveState()
            // Empty bundles are skipped, so a key from restored state stays unless the handle now
            // has data.
            if (!state.isEmpty) {
                bundle.putBundle(key, state)
            }
        }

        restored = false
        return bundle
    }
}
