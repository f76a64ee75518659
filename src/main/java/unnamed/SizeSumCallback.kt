package unnamed

import kotlin.jvm.internal.Ref

/**
 * Adds one sum per cell and advances a shared counter; several callbacks can share the same list
 * and counter.
 */
class SizeSumCallback(
    val sums: ArrayList<Int>?,
    val counter: Ref.IntRef,
    val items: List<*>,
    index: Int,
    val layout: ItemProvider
) : Function1<ItemFactory.Cell, Unit> {

    public override fun invoke(cell: ItemFactory.Cell) {
        val cellSize = cell.size()
        var sum = 0
        for (i in 0 until cellSize) {
            // each packed value holds two 32-bit sizes: the low half is used for vertical layouts
            sum += (if (layout.orientation == Orientation.Vertical)
                cell.packedSize(i) and 0xFFFFFFFFL
            else
                cell.packedSize(i) shr 32).toInt()
        }
        // With a null list only the counter advances.
        sums?.add(sum)
        // The counter stops at items.size, so later calls leave it unchanged.
        if (counter.element != items.size) counter.element++
    }
}
