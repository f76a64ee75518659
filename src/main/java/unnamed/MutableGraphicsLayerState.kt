/*
 * Holds graphics-layer properties and records which of them have changed in one integer bitmask.
 * Each tracked setter writes only when the new value differs from the stored one, then ORs that
 * property's own bit into changedFlags. Size, density, font scale, layout direction and render
 * effect are kept without tracking. The density and fontScale getters need densityProvider to be
 * set before they are read.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class MutableGraphicsLayerState : GraphicsLayerScope {
    /**
     * Each tracked property owns one bit here. The flags only accumulate: nothing in this class
     * clears them, so resetting means assigning to the field directly. For example, setting scaleX
     * from 0f to 2f gives 0x01, setting it to 2f again leaves 0x01, and then changing alpha gives
     * 0x05.
     */
    var changedFlags = 0

    /**
     * Every default is 0f, so the first assignment of any non-zero value sets this property's bit.
     */
    override var scaleX: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                changedFlags = changedFlags or 0x01
            }
        }

    override var scaleY: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                changedFlags = changedFlags or 0x02
            }
        }

    override var alpha: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                changedFlags = changedFlags or 0x04
            }
        }

    override var translationX: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                changedFlags = changedFlags or 0x08
            }
        }

    override var translationY: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                changedFlags = changedFlags or 0x10
            }
        }

    override var shadowElevation: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                changedFlags = changedFlags or 0x20
            }
        }

    /**
     * Colors are compared by value, so assigning an equal color leaves the bit unset.
     */
    override var ambientShadowColor: Color = Color.Transparent
        set(value) {
            if (field != value) {
                field = value
                changedFlags = changedFlags or 0x40
            }
        }

    override var spotShadowColor: Color = Color.Transparent
        set(value) {
            if (field != value) {
                field = value
                changedFlags = changedFlags or 0x80
            }
        }

    override var rotationX = 0f
        set(value) {
            if (field != value) {
                field = value
                changedFlags = changedFlags or 0x100
            }
        }

    override var rotationY = 0f
        set(value) {
            if (field != value) {
                field = value
                changedFlags = changedFlags or 0x200
            }
        }

    override var rotationZ = 0f
        set(value) {
            if (field != value) {
                field = value
                changedFlags = changedFlags or 0x400
            }
        }

    override var cameraDistance = 0f
        set(value) {
            if (field != value) {
                field = value
                changedFlags = changedFlags or 0x800
            }
        }

    /**
     * A new TransformOrigin with the same coordinates counts as unchanged only if the type's
     * equality compares values.
     */
    override var transformOrigin: TransformOrigin = TransformOrigin(0f, 0f)
        set(value) {
            if (field != value) {
                field = value
                changedFlags = changedFlags or 0x1000
            }
        }

    /**
     * Whether assigning another shape instance sets bit 0x2000 depends on that shape's equals.
     */
    override var shape: Shape = RectangleShape
        set(value) {
            if (field != value) {
                field = value
                changedFlags = changedFlags or 0x2000
            }
        }

    override var clip: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                changedFlags = changedFlags or 0x4000
            }
        }

    /**
     * Size has a plain setter, so assigning it never touches changedFlags.
     */
    override var size: Size = Size.Zero

    var densityProvider: Density? = null

    /**
     * Throws NullPointerException if densityProvider is still null; fontScale below has the same
     * precondition.
     */
    override val density: Float
        get() = densityProvider!!.density

    override val fontScale: Float
        get() = densityProvider!!.fontScale

    /**
     * Not part of GraphicsLayerScope's overrides here and not tracked by any flag.
     */
    var layoutDirection: LayoutDirection? = null

    /**
     * Uses bit 0x80000, leaving 0x8000 through 0x40000 unused by this class.
     */
    override var compositingStrategy: CompositingStrategy = CompositingStrategy.Auto
        set(value) {
            if (field != value) {
                field = value
                changedFlags = changedFlags or 0x80000
            }
        }

    /**
     * Stored without change tracking, unlike the layer properties above.
     */
    var renderEffectHolder: RenderEffectHolder? = null

    override fun Q() {
    }

    override fun f1() {
    }

    override fun p() {
    }
}
