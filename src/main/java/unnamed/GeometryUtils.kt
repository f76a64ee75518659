/*
 * Decides whether a run of sibling nodes is laid out across or down by comparing the gaps between
 * consecutive nodes' positions on each axis. applyWidthConstraint and applyCountConstraint both
 * select the children that carry SemanticsProperties.H and pass them to hasWideSpread. They use
 * its answer to put either the node count or the node's position into the first or the second slot
 * of the info they set on the canvas. No state is kept between calls.
 */
package unnamed

import java.util.ArrayList
import kotlin.math.abs

/**
 * Derives collection and collection-item info from how sibling nodes are laid out.
 */
object GeometryUtils {

    /**
     * Returns true when the centers of [states] spread more horizontally than vertically,
     * and always for fewer than two states.
     */
    @JvmStatic
    fun hasWideSpread(states: ArrayList<LayoutNode2>): Boolean {
        if (states.size >= 2) {
            val deltas: List<FloatDelta> = if (states.size <= 1) {
                emptyList()
            } else {
                // Builds one delta per adjacent pair, so n states give n-1 deltas, each holding
                // the absolute x and y gaps between neighbours.
                val result = ArrayList<FloatDelta>()
                var prev = states[0]
                val lastIndex = states.lastIndex
                var i = 0
                while (i < lastIndex) {
                    i++
                    val cur = states[i]
                    // g().a() is read as a packed long: the high 32 bits are decoded as one float
                    // and the low 32 bits as the other, and each gap is the absolute difference of
                    // the matching halves of the two neighbours.
                    val dx = abs(java.lang.Float.intBitsToFloat((prev.g().a() shr 32).toInt()) -
                            java.lang.Float.intBitsToFloat((cur.g().a() shr 32).toInt()))
                    val dy = abs(java.lang.Float.intBitsToFloat((prev.g().a() and 0xFFFFFFFFL).toInt()) -
                            java.lang.Float.intBitsToFloat((cur.g().a() and 0xFFFFFFFFL).toInt()))
                    // both distances packed into one value, x in the high bits
                    result.add(FloatDelta((java.lang.Float.floatToRawIntBits(dx).toLong() shl 32) or
                            (java.lang.Float.floatToRawIntBits(dy).toLong() and 0xFFFFFFFFL)))
                    prev = cur
                }
                result
            }

            val resultRaw: Long
            // A single delta, which comes from exactly two states, is used as it is; longer lists
            // are folded left to right with FloatDelta.e into one packed value.
            if (deltas.size == 1) {
                resultRaw = deltas.first().a
            } else {
                if (deltas.isEmpty()) {
                    Preconditions2.d("Empty collection can't be reduced.")
                }
                var sum = deltas.first()
                for (index in 1..deltas.lastIndex) {
                    sum = FloatDelta(FloatDelta.e(sum.a, deltas[index].a))
                }
                resultRaw = sum.a
            }

            // Worked case: two centers decoded as (0,0) and (3,5) give one delta with an x gap of
            // 3 and a y gap of 5; 5 < 3 fails, so the method returns false. A tie also returns
            // false, and so does a NaN in either half, because the comparison is then false.
            val spreadX = java.lang.Float.intBitsToFloat((resultRaw shr 32).toInt())
            if (!(java.lang.Float.intBitsToFloat((resultRaw and 0xFFFFFFFFL).toInt()) < spreadX)) {
                return false
            }
        }
        return true
    }

    /**
     * Sets the collection info of [canvas] from [owner]'s own collection info, or else from
     * its selected children.
     */
    @JvmStatic
    fun applyWidthConstraint(canvas: CanvasScope, owner: LayoutNode2) {
        // An explicit collection setting on the owner takes precedence: its a and b are passed
        // straight through with 0, and the children are never inspected.
        val colSpanConfig = SemanticsConfigKt.getOrNull(owner.k(), SemanticsProperties.f_3)
        if (colSpanConfig != null) {
            val end = colSpanConfig.b
            canvas.l(CanvasScope.f.a(colSpanConfig.a, end, 0))
            return
        }

        val horizontalSiblings = ArrayList<LayoutNode2>()

        // Children are collected only when the owner has SemanticsProperties.e_3; otherwise the
        // list stays empty and canvas is left untouched.
        if (SemanticsConfigKt.getOrNull(owner.k(), SemanticsProperties.e_3) != null) {
            for (list in LayoutNode2.j(4, owner)) {
                if (list.k().b.b(SemanticsProperties.H)) {
                    horizontalSiblings.add(list)
                }
            }
        }

        if (horizontalSiblings.isNotEmpty()) {
            // With three selected children, a wide spread passes 1 and 3, and a tall spread passes
            // 3 and 1.
            val flag = hasWideSpread(horizontalSiblings)
            canvas.l(
                CanvasScope.f.a(
                    if (flag) 1 else horizontalSiblings.size,
                    if (flag) horizontalSiblings.size else 1,
                    0,
                )
            )
        }
    }

    /**
     * Sets the collection item info of [canvas] for [element], placing it by the number of
     * selected siblings laid out before it.
     */
    @JvmStatic
    fun applyCountConstraint(canvas: CanvasScope, element: LayoutNode2) {
        // When the parent also qualifies below, canvas.m is called a second time for the same
        // element.
        if (SemanticsConfigKt.getOrNull(element.k(), SemanticsProperties.g_3) != null) {
            canvas.m(CanvasScope.g.a(false, element.k().g(SemanticsProperties.H, ItemSelectedDefault), 0, 0, 0, 0))
        }

        val parent = element.l()

        if (parent != null && SemanticsConfigKt.getOrNull(parent.k(), SemanticsProperties.e_3) != null) {
            val itemSpan = SemanticsConfigKt.getOrNull(parent.k(), SemanticsProperties.f_3)
            // A parent span with a negative a or b skips the positioning step entirely.
            if (itemSpan == null || itemSpan.a >= 0 && itemSpan.b >= 0) {
                if (element.k().b.b(SemanticsProperties.H)) {
                    val linear = ArrayList<LayoutNode2>()
                    var col = 0
                    for (list in LayoutNode2.j(4, parent)) {
                        if (list.k().b.b(SemanticsProperties.H)) {
                            linear.add(list)
                            // col counts the selected siblings whose c.N() is smaller than the
                            // element's. With values 10, 20 and 30 and the element at 30, col is
                            // 2, giving row 0 and column 2 when the spread is wide, and row 2 and
                            // column 0 otherwise. Siblings with an equal value are not counted.
                            if (list.c.N() < element.c.N()) {
                                col++
                            }
                        }
                    }
                    if (linear.isNotEmpty()) {
                        val elementToOut = hasWideSpread(linear)
                        val rowIdx = if (elementToOut) 0 else col
                        val colIdx = if (elementToOut) col else 0
                        canvas.m(
                            CanvasScope.g.a(
                                false,
                                element.k().g(SemanticsProperties.H, AlwaysFalseLambda),
                                rowIdx,
                                1,
                                colIdx,
                                1,
                            )
                        )
                    }
                }
            }
        }
    }
}
