/*
 * Links a permission state to lifecycle events and exposes two readings of a permission status.
 * The observer is remembered for each permission state, and its registration for each lifecycle
 * and observer pair, so recomposition reuses both until a key changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
public fun ObservePermissionOnResume(
    permissionState: PermissionState,
    event: EffectRegistry.Event = EffectRegistry.Event.ON_RESUME
) {
    val observer = remember(permissionState) { PermissionEventObserver(event, permissionState) }
    val lifecycleOwner = LifecycleLocals.LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    EffectHelpers.rememberKeyed2(lifecycle, observer, remember(lifecycle, observer) { ObserverRegistration(lifecycle, observer) })
}

public val PermissionStatus.shouldShowRationale: Boolean
    get() = when (this) {
        // A granted status never asks for a rationale, while a denied one reports its own flag.
        PermissionStatus.GrantedStatus -> false
        is PermissionStatus.DeniedStatus -> this.showRationale
        else -> throw NoWhenBranchMatchedException()
    }

public val PermissionStatus.isGranted: Boolean
    get() = this == PermissionStatus.GrantedStatus
