package unnamed

import androidx.compose.foundation.shape.GenericShape
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

/**
 * Shape with rounded corners whose lower left part is cut by two arcs.
 * Every corner arc uses a 90 x 90 px box.
 */
val PieSliceShape = GenericShape { size, _ ->
    moveTo(0f, 0f)
    arcTo(Rect(Offset(0f, 0f), Size(90f, 90f)), 180f, 90f, false)
    lineTo(size.width, 0f)
    arcTo(Rect(Offset(size.width - 90f, 0f), Size(90f, 90f)), 270f, 90f, false)
    arcTo(
        Rect(Offset(size.width - 90f, size.height - 90f), Size(90f, 90f)),
        0f,
        90f,
        false
    )
    // The cut scales with size: for a 329 x 287 px shape the lower arc box ends at x = 60 and the
    // left arc box starts at y = 222.
    arcTo(Rect(Offset(size.width * 60f / 329f - 90f, size.height - 90f), Size(90f, 90f)), 90f, 45f, false)
    arcTo(Rect(Offset(0f, size.height - size.height * 65f / 287f), Size(90f, 90f)), 135f, 45f, false)
    close()
}
