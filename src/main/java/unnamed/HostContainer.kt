/*
 * Makes sure content runs under both a host state and a host coordinator composition local.
 * HostContainer checks which of the two an ancestor already provides. It then lays out content
 * directly or hands off to a provider that creates only the missing ones, so nested containers
 * reuse the outer instances. HostProviders creates both and records its Box's layout coordinates
 * for the coordinator to read lazily.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned

/**
 * Creates both the host state and the host coordinator and provides them to [content].
 */
@Composable
fun HostProviders(
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // neverEqualPolicy makes each onGloballyPositioned callback count as a change even when the
    // same LayoutCoordinates object is assigned again; it stays null until the first layout pass.
    val coordinates = remember { mutableStateOf<LayoutCoordinates?>(null, neverEqualPolicy()) }
    // Remembered so the coordinator gets a stable lambda that reads the latest coordinates on each
    // call rather than a value captured at composition time.
    val coordinatesProvider = remember { { coordinates.value } }
    val hostState = rememberHostState(HostDefaults.settings)
    val hostCoordinator = rememberHostCoordinator(coordinatesProvider)
    CompositionLocalProvider(
        LocalHostCoordinator provides hostCoordinator,
        LocalHostState provides hostState,
    ) {
        // propagateMinConstraints hands the caller's minimum size on to content, so content fills
        // whatever size the container is forced to.
        Box(
            modifier = modifier.onGloballyPositioned { coordinates.value = it },
            propagateMinConstraints = true,
        ) {
            content()
        }
    }
}

/**
 * Lays out [content], providing only the host locals that no ancestor provides yet.
 */
@Composable
fun HostContainer(
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    val hasHostState = LocalHostState.current != null
    val hasHostCoordinator = LocalHostCoordinator.current != null
    // Both locals come from ancestors, so nothing is created and the content gets the same Box
    // layout the providers use.
    if (hasHostState && hasHostCoordinator) {
        Box(modifier = modifier, propagateMinConstraints = true) {
            content()
        }
    } else if (hasHostState) {
        HostCoordinatorProvider(modifier, content)
    } else if (hasHostCoordinator) {
        HostStateProvider(modifier, content)
    } else {
        // No ancestor provides either local, for example in a top-level container, so both are
        // created here.
        HostProviders(modifier, content)
    }
}
