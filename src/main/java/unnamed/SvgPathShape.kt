/*
 * Builds an outline by parsing the stored path data and scaling it to the requested size.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * A shape drawn from SVG path data, scaled from the path's own bounds to the size laid out.
 */
class SvgPathShape(private val pathData: String) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val path = PathParser().parsePathString(pathData).toPath()
        val bounds = path.getBounds()
        val matrix = Matrix()
        // The scale factors use the right and bottom edges, so the path's origin stays at the top
        // left. Example: bounds ending at 24,24 and a 48 by 96 size give factors of 2 and 4,
        // moving the point 12,12 to 24,48.
        matrix.scale(size.width / bounds.right, size.height / bounds.bottom)
        path.transform(matrix)
        return Outline.Generic(path)
    }
}
