/*
 * Wraps content in a box whose alpha and scale animate when currentItem becomes or stops being
 * selectedItem. Two LaunchedEffects keyed on the selection flag restart their animations each time
 * it flips. They drive Animatables created once per slot, and the alpha run also receives a
 * StateUpdateAction for progressState. The animated values are applied through a graphics layer,
 * and remembered SelectedItemSemantics are attached.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.semantics

@Composable
fun SelectionIndicatorContent(
    selectedItem: SelectableItem,
    currentItem: SelectableItem,
    items: ArrayList<SelectableItem>,
    progressState: ProgressState<SelectableItem>,
    content: @Composable () -> Unit
) {
    val isSelected = selectedItem == currentItem

    // Example with three items: the newly selected item waits 75 ms and then animates for 150 ms,
    // ending at 225 ms. The deselected one animates from 0 to 75 ms with no delay.
    val alphaDuration = if (isSelected) 150 else 75

    // With a single item there is nothing to wait for, so the delay stays 0 even when it is
    // selected.
    val delay = if (isSelected && ItemLists.asList(items).size != 1) {
        75
    } else {
        0
    }

    val easing = SelectionEasings.fadeEasing

    val alphaAnimationSpec = tween<Float>(
        durationMillis = alphaDuration,
        delayMillis = delay,
        easing = easing
    )

    val stateUpdateAction = remember(selectedItem, progressState) {
        StateUpdateAction(
            selectedItem = selectedItem,
            progressState = progressState
        )
    }

    // The starting value is set only at first composition: 0 if selected, otherwise 1. Later
    // changes are left to animateAlpha.
    val animatable = remember {
        Animatable(if (isSelected) 0f else 1f)
    }

    LaunchedEffect(isSelected) {
        animateAlpha(
            animatable = animatable,
            isSelected = isSelected,
            animationSpec = alphaAnimationSpec,
            action = stateUpdateAction
        )
    }

    // Likewise, scale starts at 0.8 when selected and at 1 otherwise, and is set only once.
    val scaleAnimatable = remember {
        Animatable(if (isSelected) 0.8f else 1f)
    }

    val scaleInterpolator = SelectionEasings.scaleEasing

    // The scale animation shares the duration and delay of the alpha animation.
    val scaleAnimationSpec = tween<Float>(
        durationMillis = alphaDuration,
        delayMillis = delay,
        easing = scaleInterpolator
    )

    LaunchedEffect(isSelected) {
        animateScale(
            animatable = scaleAnimatable,
            isSelected = isSelected,
            animationSpec = scaleAnimationSpec
        )
    }

    // Reading the Animatable values here makes this composable recompose on every animation frame.
    val modifier = Modifier.graphicsLayer(
        scaleX = scaleAnimatable.value,
        scaleY = scaleAnimatable.value,
        alpha = animatable.value
    )

    val finalModifier = modifier.semantics(
        mergeDescendants = false,
        properties = remember(selectedItem) { SelectedItemSemantics(selectedItem) }
    )

    Box(
        modifier = finalModifier,
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}
