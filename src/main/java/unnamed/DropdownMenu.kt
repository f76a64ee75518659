/*
 * Lays out a dropdown anchor as a composable and keeps the menu state that goes with it. A
 * remembered scope object hands the content the expanded flag, accessibility labels, a focus
 * handle and the shared size holders, while a layout callback on the anchor Box records the
 * anchor's bounds and sizes. While the menu is expanded, a window layout listener re-runs a height
 * updater fed by the same bounds and popup-size holders, and a back handler collapses the menu
 * through onExpandedChange. calculatePopupOffset gives the vertical room the menu has around the
 * anchor.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.d
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView

val MenuSpacing = 16f

@Composable
fun DropdownMenu(
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    modifier: d,
    content: @Composable DropdownMenuBoxScope.() -> Unit
) {
    val configuration = LocalConfiguration.current
    val currentView = LocalView.current
    val density = LocalDensity.current
    val popupMargin = density.roundToPx(MenuMetrics.verticalMargin)
    // The anchor layout callback, the height updater and the scope all share the anchor bounds,
    // menu size and popup size, and remember keeps these values across recompositions.
    val anchorBounds = remember { ComposeState.mutableState(null) }
    val menuSize = remember { MutableIntValue(0) }
    val popupSize = remember { MutableIntValue(0) }

    val currFocusManager = remember { FocusRequesterRef() }

    val newCntMenuBoxProvider = LocalActionScope.current
    val semanticsExpand = StringResolver.resolve(StringResources.m3c_dropdown_menu_expanded)
    val semanticsCollapse = StringResolver.resolve(StringResources.m3c_dropdown_menu_collapsed)
    val onClickLabel = StringResolver.resolve(StringResources.m3c_dropdown_menu_toggle)
    val expandedStates = remember { ComposeState.mutableState(MenuTransformOrigin(0)) }
    // The scope is rebuilt whenever expanded, the callback, the configuration, the view or the
    // density changes, so the content always sees the current expanded flag.
    val newCntMenuBox = remember(expanded, onExpandedChange, configuration, currentView, density) {
        DropdownMenuBoxScope(
            currFocusManager,
            expanded,
            semanticsExpand,
            semanticsCollapse,
            onClickLabel,
            newCntMenuBoxProvider,
            expandedStates,
            onExpandedChange,
            menuSize,
            popupSize
        )
    }

    val anchorCallback = remember(currentView, popupMargin) {
        AnchorLayoutCallback(currentView, popupMargin, anchorBounds, menuSize, popupSize)
    }
    Box(androidx.compose.ui.layout.v.a(modifier, anchorCallback)) {
        newCntMenuBox.content()
    }

    // The listener is composed only while expanded, so collapsing disposes it and stops height
    // updates.
    if (expanded) {
        val heightUpdater = remember(currentView, popupMargin) {
            MenuHeightUpdater(currentView, popupMargin, anchorBounds, popupSize)
        }
        WindowLayoutListener(currentView, density, heightUpdater)
    }

    val focusEffect = remember(expanded) { FocusSideEffect(expanded, currFocusManager) }
    SideEffect(focusEffect)

    val collapse = remember(onExpandedChange) { CollapseCallback(onExpandedChange) }
    BackHandling.handle(expanded, collapse)
}

@Composable
fun WindowLayoutListener(currentView: View, density: Density, onChanged: () -> Unit) {
    // Keyed on view and density, so a change disposes the old listener through the returned
    // disposer before a new one is registered.
    Effects.disposableEffect(currentView, density) {
        val listener = ViewLayoutCallback(currentView, onChanged)
        ViewLayoutCallbackDisposer(listener)
    }
}

// Space left for the menu between the anchor and the window edges, keeping the margin; never negative.
fun calculatePopupOffset(margin: Int, windowBounds: Destination, anchorBounds: Destination): Int {
    val marginPx = margin.toFloat()
    val windowTop = windowBounds.top
    val availableTop = windowTop + marginPx
    val windowBottom = windowBounds.bottom
    val availableBottom = windowBottom - marginPx
    val anchorTop = anchorBounds.top

    // Example: margin 8, window 0..800 and anchor 100..140 give max(100 - 8, 792 - 140) = 652.
    val offset = if (!(anchorTop > windowBottom) && !(anchorBounds.bottom < windowTop)) {
        // Anchor is inside the window: use the larger of the space above and below it
        Rounding.roundToInt(maxOf(anchorTop - availableTop, availableBottom - anchorBounds.bottom))
    } else {
        // When the anchor lies wholly above or below the window, the full window height minus both
        // margins is used.
        Rounding.roundToInt(availableBottom - availableTop)
    }
    return maxOf(offset, 0)
}
