/*
 * Supplies Android typefaces from an optional family name, weight and style flag. It also offers
 * composables that add a map marker node to a composition run by a MarkerApplier. MapComposable
 * fills in default values and hands every argument to MapContent. MapContent builds the marker
 * node once and pushes changed values on each recomposition. The ValueSupplier side returns a
 * value from a flag supplier.
 */
package unnamed

import android.graphics.Typeface

import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCompositionContext

import com.google.android.gms.maps.model.LatLng

class GoogleMapFontResolver : TypefaceProvider, ValueSupplier {

    companion object {
        val DefaultInstance = GoogleMapFontResolver()
        val FallbackInstance = GoogleMapFontResolver()

        /**
         * With the defaults, position packs x=0.5 in the high 32 bits and y=1.0 in the low bits.
         * Anchor packs 0.5 and 0.0 the same way.
         */
        @Composable
        fun MapComposable(
            markerState: MarkerStateHolder,

            title: String = "",
            alpha: Float = 1f,
            // x and y packed as raw float bits into one long
            position: PackedOffset = PackedOffset(
                (0.5f.toRawBits().toLong() shl 32) or (1.0f.toRawBits().toLong() and 0xffffffffL)
            ),
            icon: MarkerIcon,
            anchor: PackedOffset = PackedOffset(
                (0.5f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
            ),
            visible: Boolean = true,
            onClick : (Any) -> Unit = {},
            onDragStart : (Any) -> Unit = {},
            onDrag: (Any) -> Unit = {},
            onDragEnd: (Any) -> Unit = {},
        ) {
            MapContent(
                markerState, title, alpha, position, icon, anchor, visible,
                onClick, onDragStart, onDrag, onDragEnd
            )
        }

        @Composable
        fun MapContent(
            markerState: MarkerStateHolder,
            title: String,
            alpha: Float,
            position: PackedOffset,
            icon: MarkerIcon,
            anchor: PackedOffset,
            visible: Boolean,
            onClick : (Any) -> Unit,
            onDragStart : (Any) -> Unit,
            onDrag: (Any) -> Unit,
            onDragEnd: (Any) -> Unit,
        ) {
            // This is null when the current applier is not a MarkerApplier, and the null is still
            // passed to the node.
            val mapApplier = currentComposer.applier as? MarkerApplier
            val compositionContext = rememberCompositionContext()
            // The factory runs only when the node is created. Each set in update calls its setter
            // on creation and again only when the given value differs from the previous
            // composition. So the constant null, false and 0.0f values are applied once.
            ComposeNode<MarkerNode, MarkerApplier>(
                factory = {
                    MarkerNode(
                        mapApplier, compositionContext, markerState, onClick, onDragStart, onDrag, onDragEnd,
                        title, alpha, position, icon, anchor, visible
                    )
                },
                update = {
                    set(onClick) { this.onClick = it }
                    set(onDragStart) { this.onDragStart = it }
                    set(onDrag) { this.onDrag = it }
                    set(onDragEnd) { this.onDragEnd = it }
                    set(null) { this.infoWindow = it }
                    set(null) { this.infoContent = it }
                    set(alpha) { this.alpha = it }
                    set(position) { this.position = it }
                    set(false) { this.draggable = it }
                    set(false) { this.flat = it }
                    set(icon) { this.icon = it }
                    set(anchor) { this.anchor = it }
                    set(markerState.position.value as LatLng) { this.coordinates = it }
                    set(0.0f) { this.rotation = it }
                    set(null) { this.snippet = it }
                    set(null) { this.tag = it }
                    set(title) { this.title = it }
                    set(visible) { this.visible = it }
                    set(0.0f) { this.zIndex = it }
                }
            )
        }

        /**
         * Returns Typeface.DEFAULT only when i is 0, the weight is Regular and the name is null or
         * empty. Otherwise it derives a typeface from the named family, or from DEFAULT when the
         * name is null. It applies the weight and sets italic only when i is 1. For example,
         * ("serif", Bold, 1) gives create(create("serif", 0), Bold.weight, true).
         */
        fun resolveTypeface(str: String?, fontWeight: TypefaceWeight, i: Int): Typeface {
            return if (i == 0 && fontWeight == TypefaceWeight.Regular && (str == null || str.length == 0)) {
                Typeface.DEFAULT
            } else {
                Typeface.create(
                    if (str == null) Typeface.DEFAULT else Typeface.create(str, 0),
                    fontWeight.weight,
                    i == 1
                )
            }
        }
    }


    /**
     * Passes a null name, so the result is built on Typeface.DEFAULT.
     */
    override fun createDefault(fontWeight: TypefaceWeight, i: Int): Typeface {
        return resolveTypeface(null, fontWeight, i)
    }

    override fun createNamed(family: FontFamilyName, fontWeight: TypefaceWeight, i: Int): Typeface {
        return resolveTypeface(family.name, fontWeight, i)
    }


    /**
     * Each call fetches a fresh object from FlagHolder.supplier and returns its current value.
     */
    override fun get(): Any? {
        val registeredFlags = FlagRegistry.flags
        return FlagHolder.supplier.get().currentValue()
    }
}
