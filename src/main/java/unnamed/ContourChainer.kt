package unnamed

/**
 * Matches every item of [f1] with the nearest item of [f2], walking [f2] circularly forward
 * from the match of the first item.
 */
fun buildNearestChain(f1: List<ContourItem>, f2: List<ContourItem>): ArrayList<ContourItem> {
    // f1 must be non-empty, and minBy throws on an empty f2.
    val minIdx = f2.indices.minBy { centerDistanceSq(f1[0].shape, f2[it].shape) }
    val count1 = f1.size
    val count2 = f2.size

    val f2Chain = arrayListOf(f2[minIdx])
    var lowPrevIdx = minIdx

    for (i in 1 until count1) {
        // Leave room for the items still to match, wrapping around f2 when needed
        val prio = minIdx - (count1 - i)
        // Indices may pass count2, so each lookup wraps with % count2. Example: minIdx=2,
        // count1=3, count2=5, i=1 gives prio=0, so 3..5 is searched, meaning items 3, 4 and 0.
        val highPrevIdx = if (prio > lowPrevIdx) prio else prio + count2

        lowPrevIdx = (lowPrevIdx + 1..highPrevIdx).minBy { j ->
            centerDistanceSq(f1[i].shape, f2[j % count2].shape)
        }
        f2Chain.add(f2[lowPrevIdx % count2])
    }

    return f2Chain
}

fun centerDistanceSq(f1: Contour, f2: Contour): Float {
    // Closed contours of differing kinds score Float.MAX_VALUE, so they lose to any matching kind.
    if (f1 is Contour.Closed && f2 is Contour.Closed) f2.kind != f1.kind && return Float.MAX_VALUE
    val f1 = f1.points
    // The centre is the midpoint of the first and last points only, and empty points throw.
    var cent1x = f1.first().x()
    cent1x += f1.last().x()
    cent1x /= 2
    var cent1y = f1.first().y()
    cent1y += f1.last().y()
    cent1y /= 2

    val f2 = f2.points
    var cent2x = f2.first().x()
    cent2x += f2.last().x()
    cent2x /= 2
    var cent2y = f2.first().y()
    cent2y += f2.last().y()
    cent2y /= 2

    cent1x -= cent2x
    cent1y -= cent2y

    return cent1x * cent1x + cent1y * cent1y
}
