/*
 * Draws translucent black shimmer placeholders in the shape of the content they replace: a single
 * item, a list layout, a home section with a row of thumbnails, and a preview of that row. Every
 * placeholder takes its paint from createShimmerBrush, whose gradient stays still unless loading
 * is true; then an infinite transition sweeps the gradient's end point. In the preview and the
 * home section, thumbnails start still, and a LaunchedEffect turns their remembered flags on 300
 * ms apart.
 */
package unnamed

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Row
import kotlinx.coroutines.delay
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp

@Composable
fun ShimmerContainerPreview() {
    // Each flag starts false, so its thumbnail uses the still brush until the effect turns the
    // flag on.
    val isLoading1 = remember { mutableStateOf(false) }
    val isLoading2 = remember { mutableStateOf(false) }
    val isLoading3 = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // The thumbnails start shimmering one after the other.
        for (flag in listOf(isLoading1, isLoading2, isLoading3)) {
            // The delay comes before each flip, so the thumbnails start shimmering at about 300,
            // 600 and 900 ms.
            delay(300)
            flag.value = true
        }
    }

    Row(Modifier, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        ShimmerThumbnail(isLoading1.value)
        ShimmerThumbnail(isLoading2.value)
        ShimmerThumbnail(isLoading3.value)
    }
}

/**
 * Stacks a square tile and two 16 dp bars, all painted with one brush so they shimmer in step. The
 * last bar is 34 dp narrower, so an itemHeight of 120 gives a tile and a bar of 120 dp and a last
 * bar of 86 dp.
 */
@Composable
fun ShimmerItem(itemHeight: Float, isVisible: Boolean) {
    val brush = createShimmerBrush(isVisible)
    Column {
        Box(
            Modifier
                .width(itemHeight.dp)
                .aspectRatio(1f)
                .clip(RoundedCornerShape(8.dp))
                .background(brush)
        )
        Spacer(Modifier.height(8.dp))
        Box(
            Modifier
                .width(itemHeight.dp)
                .height(16.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(brush)
        )
        Spacer(Modifier.height(8.dp))
        Box(
            Modifier
                .width((itemHeight - 34).dp)
                .height(16.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(brush)
        )
    }
}

@Composable
fun ShimmerList() {
    // Always animated; the fixed widths and spacer heights set the placeholder's layout.
    val brush = createShimmerBrush(isLoading = true)

    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Spacer(Modifier.height(16.dp))
        Box(Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(8.dp)).background(brush))
        Spacer(Modifier.height(24.dp))
        Box(Modifier.width(169.dp).height(24.dp).clip(RoundedCornerShape(4.dp)).background(brush))
        Spacer(Modifier.height(8.dp))
        Box(Modifier.width(114.dp).height(16.dp).clip(RoundedCornerShape(4.dp)).background(brush))
        Spacer(Modifier.height(24.dp))
        Box(Modifier.width(96.dp).height(24.dp).clip(RoundedCornerShape(4.dp)).background(brush))
        Spacer(Modifier.height(24.dp))
        Box(Modifier.fillMaxWidth().height(16.dp).clip(RoundedCornerShape(4.dp)).background(brush))
        Spacer(Modifier.height(8.dp))
        Box(Modifier.fillMaxWidth().height(16.dp).clip(RoundedCornerShape(4.dp)).background(brush))
        Spacer(Modifier.height(8.dp))
        Box(Modifier.width(114.dp).height(16.dp).clip(RoundedCornerShape(4.dp)).background(brush))
        Spacer(Modifier.height(94.dp))
        Box(Modifier.fillMaxWidth().height(48.dp).clip(RoundedCornerShape(4.dp)).background(brush))
        Spacer(Modifier.height(31.dp))

    }
}

@Composable
fun ShimmerThumbnail(isVisible: Boolean) {
    // The box is drawn whatever isVisible is; the flag only chooses between the moving brush and
    // the still one.
    val brush = createShimmerBrush(isLoading = isVisible)

    Box(
        modifier = Modifier
            .width(250.dp)
            .height(180.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(brush)
    )
}

@Composable
fun createShimmerBrush(isLoading: Boolean): Brush {
    val shimmerColors = listOf(
        Color.Black.copy(alpha = 0.6f),
        Color.Black.copy(alpha = 0.2f),
        Color.Black.copy(alpha = 0.6f)
    )

    // Start and end coincide and no transition is created, so nothing animates.
    if (!isLoading) {
        return Brush.linearGradient(shimmerColors, Offset(0f, 0f), Offset(0f, 0f))
    }

    val transition = rememberInfiniteTransition(label = "infiniteTransition")
    // Moves the gradient end along x from 0 to 3000 px in 1000 ms, then restarts at 0. At 500 ms
    // the end is at x = 1500, which puts the lighter middle stop near x = 750.
    val translateAnim by transition.animateFloat(
        initialValue = 0f,
        targetValue = 3000f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmering"
    )

    // The start stays at the origin, so the gradient stretches rather than slides; at 0 ms it has
    // no length.
    val start = Offset(0f, 0f)
    val end = Offset(translateAnim, 0f)

    return Brush.linearGradient(shimmerColors, start, end)
}

/**
 * Lays out a title bar, a 460 dp block, a second title bar, and a non-scrollable row of three
 * thumbnails that switch on in sequence.
 */
@Composable
fun ShimmerHomeSection(modifier: Modifier.Companion, horizontalPadding: Float) {
    val horizontalPadding = 16f
    val brush = createShimmerBrush(isLoading = true)
    Column(
        modifier = Modifier.padding(horizontal = horizontalPadding.dp),
    ) {
        Box(
            Modifier
                .width(252.dp)
                .height(24.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(brush)
                .padding(horizontal = 16.dp)
        )
        Spacer(Modifier.height(16.dp))
        Box(
            Modifier
                .fillMaxWidth()
                .height(460.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(brush)
        )
        Spacer(Modifier.height(42.dp))
        Box(Modifier.width(252.dp).height(24.dp).clip(RoundedCornerShape(4.dp)).background(brush))
        Spacer(Modifier.height(16.dp))

        // These flags are remembered in the Column's content, so they survive recomposition of the
        // section.
        val isLoading1 = remember { mutableStateOf(false) }
        val isLoading2 = remember { mutableStateOf(false) }
        val isLoading3 = remember { mutableStateOf(false) }

        LaunchedEffect(Unit) {
            // The thumbnails start shimmering one after the other.
        for (flag in listOf(isLoading1, isLoading2, isLoading3)) {
            delay(300)
            flag.value = true
        }
        }

        // rowOffset is -16, so the row is placed 16 dp left of the column's padded edge. The 16 dp
        // contentPadding then brings the first thumbnail back in line with the bars above it.
        val rowOffset = -horizontalPadding
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                // Places the row shifted by the negative section padding
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    layout(placeable.width, placeable.height) {
                        // roundToPx converts the offset at the current density, for example -16 dp
                        // to -42 px at a density of 2.625.
                        placeable.place(rowOffset.dp.roundToPx(), 0)
                    }
                },
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            userScrollEnabled = false,
        ) {
            // Each item reads its own flag, so flipping a flag switches that thumbnail to the
            // moving brush.
            item { ShimmerThumbnail(isLoading1.value) }
            item { ShimmerThumbnail(isLoading2.value) }
            item { ShimmerThumbnail(isLoading3.value) }
        }
    }
}
