package unnamed

import android.view.View
import androidx.core.view.allViews

internal val listenerHolderTag = ResourceIds.pooling_container_listener_holder_tag
internal val isPoolingContainerTag = ResourceIds.is_pooling_container_tag

/**
 * Notifies the listeners of this view and of all its descendants that the views were released,
 * calling the most recently added listener first.
 */
fun View.notifyViewsReleased() {
    // allViews yields this view itself first, then every descendant.
    this.allViews.forEach {
        val listeners = it.getPoolingContainerListenerHolder().listeners
        for (index in listeners.lastIndex downTo 0) {
            listeners[index].onRelease()
        }
    }
}

/**
 * On first access this creates and stores an empty holder, so the result is never null.
 */
internal fun View.getPoolingContainerListenerHolder(): PoolingContainerListenerHolder {
    var listenerHolder: PoolingContainerListenerHolder? =
        getTag(listenerHolderTag) as PoolingContainerListenerHolder?
    if (listenerHolder == null) {
        listenerHolder = PoolingContainerListenerHolder()
        setTag(listenerHolderTag, listenerHolder)
    }
    return listenerHolder
}
