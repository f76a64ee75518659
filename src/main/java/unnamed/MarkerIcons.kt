/*
 * Rasterises any drawable, including vectors, into a bitmap, because the map's markers take a
 * BitmapDescriptor rather than a drawable.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * The map markers' icons, drawn from the app's drawables.
 */
object MarkerIcons {
    /**
     * The drawable [id] as a marker icon, tinted with [tint] when one is given. [flags] is the
     * callers' default-argument mask and changes nothing here.
     */
    fun fromDrawable(context: Context, @DrawableRes id: Int, tint: Color?, flags: Int): BitmapDescriptor {
        // A null drawable fails here through !!. mutate() gives this drawable its own state, so
        // the tint does not spread to other users of the same resource.
        val drawable = ContextCompat.getDrawable(context, id)!!.mutate()
        tint?.let { drawable.setTint(it.toArgb()) }
        // A drawable with no intrinsic size reports -1; coercing to 1 keeps createBitmap from
        // rejecting the size and yields a 1x1 icon instead.
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        // ARGB_8888 keeps the alpha channel, so the drawable's transparent areas stay transparent
        // on the map.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The bounds must match the bitmap before drawing, or the drawable paints at whatever
        // bounds it had before.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
