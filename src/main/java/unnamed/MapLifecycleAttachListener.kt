/*
 * Attaches a lifecycle controller to the lifecycle found in a view's tree while the view is
 * attached. On detach it removes the observer and lowers the controller to at most CREATED.
 */
package unnamed

import android.view.View

class MapLifecycleAttachListener(
    val lifecycleObserver: LifecycleController
) : View.OnAttachStateChangeListener {
    var lifecycleRegistry: EffectRegistry? = null

    override fun onViewAttachedToWindow(mapView: View) {
        val owner = ViewTreeOwners.findLifecycleOwner(mapView)
        // Attaching needs a lifecycle owner in the view tree; without one the !! throws.
        val lifecycle = owner!!.lifecycle
        lifecycle.addObserver(lifecycleObserver)
        lifecycleRegistry = lifecycle
    }

    override fun onViewDetachedFromWindow(v: View) {
        val registry = lifecycleRegistry
        if (registry != null) {
            registry.removeObserver(lifecycleObserver)
        }
        lifecycleRegistry = null

        val currentState = lifecycleObserver.currentState
        // Only states above CREATED are lowered; lower states stay as they are.
        if (currentState.compareTo(EffectRegistry.State.CREATED) > 0) {
            lifecycleObserver.moveTo(EffectRegistry.State.CREATED)
        }
    }
}
