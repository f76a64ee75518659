/*
 * Hands out one retained component per instance, taken from a ViewModelHolder kept in the
 * activity's ViewModelStore so that it lasts as long as that store. The holder's onCleared fetches
 * a cleaner through HiltEntryPoint and dispatches the clear.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelLazy(
	@JvmField val storeOwner: ComponentActivity) : ComponentManager<Any?> {
	@Volatile
	@JvmField
	var cachedViewModel: RetainedComponent? = null
	@JvmField
	val lock = Any()
	@JvmField
	val activity: ComponentActivity = storeOwner
	
	override fun generatedComponent(): Any? {
		// The unlocked check skips locking once the field is set, and the second check inside the
		// lock stops two threads from both fetching the holder.
		if (cachedViewModel == null) {
			synchronized(lock) {
				if (cachedViewModel == null) {
					cachedViewModel = ViewModelProvider(storeOwner.viewModelStore, ActivityViewModelFactory(activity), storeOwner.defaultViewModelCreationExtras)[ViewModelHolder::class].entryPoint
				}
			}
		}
		return cachedViewModel
	}
	
	class ViewModelHolder(
		@JvmField val entryPoint: RetainedComponent,
		@JvmField val resources: OptionalHolder
	) : ViewModel() {
		override fun onCleared() {
			super.onCleared()
			(EntryPoint.getComponent(HiltEntryPoint::class.java, entryPoint).getCleaner() as RetainedLifecycleImpl).dispatchOnCleared()
		}
	}
	
	interface HiltEntryPoint {
		fun getCleaner(): RetainedLifecycle
	}
	
	interface ComponentBuilderEntryPoint {
		fun retainedComponentBuilder(): RetainedComponentBuilder
	}
}
