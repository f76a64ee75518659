/*
 * Gives a back-stack entry a stable key for its saved UI state, and discards that state when the
 * entry's ViewModel is cleared.
 */
package unnamed

import java.util.UUID

class SaveableStateViewModel(handle: SavedStateHandle) : ViewModel() {
	
	val backStackEntryKey: String
	lateinit var saveableStateHolderRef: WeakRef<SaveableStateHolder>
	
	init {
		var backStackEntryKey1: String? = handle.get<String>("SaveableStateHolder_BackStackEntryKey")
		// The key is generated only once and stored in the handle, so a restored entry keeps its
		// key.
		if (backStackEntryKey1 == null) {
			backStackEntryKey1 = UUID.randomUUID().toString()
			handle["SaveableStateHolder_BackStackEntryKey"] = backStackEntryKey1
		}
		backStackEntryKey = backStackEntryKey1
	}
	
	public override fun onCleared() {
		super.onCleared()
		saveableStateHolderRef.reference.get()?.removeState(backStackEntryKey)
		saveableStateHolderRef.reference.clear()
	}
}
