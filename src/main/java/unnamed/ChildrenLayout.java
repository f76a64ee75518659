/*
 * Holds a row of child layouts and precomputes the largest child size plus spacing. placeChildren
 * then places each child in order, at a position read from the measure policy's positions array;
 * the sizes in the list step the offset into that array.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

public final class ChildrenLayout {
    public final int width;
    public final ChildLayout[] children;
    public final MeasurePolicy measurePolicy;
    public final Object data;
    public final int spacing;
    public final int maxChildSize;
    public final int totalSize;

    public ChildrenLayout(int i, ChildLayout[] childLayoutArr, MeasurePolicy measurePolicy, List<MeasureSize> list, int i2) {
        this.width = i;
        this.children = childLayoutArr;
        this.measurePolicy = measurePolicy;
        this.data = list;
        this.spacing = i2;
        // Starting from 0 keeps maxChildSize at least 0. totalSize adds spacing and clamps a
        // negative sum to 0; for example, max size 10 with spacing -15 gives 0.
        int maxSize = 0;
        for (int i3 = 0; i3 < childLayoutArr.length; i3++) {
            maxSize = Math.max(maxSize, childLayoutArr[i3].size);
        }
        this.maxChildSize = maxSize;
        int i4 = maxSize + this.spacing;
        this.totalSize = i4 >= 0 ? i4 : 0;
    }

    public final ChildLayout[] placeChildren(int x, int y, int z) {
        ChildLayout[] childLayoutArr = this.children;
        int length = childLayoutArr.length;
        int offset = 0;
        for (int index = 0; index < length; index++) {
            // Each list entry's size is how many position slots the child spans, and offset moves
            // past them. For example, spans 2 and 1 use positions[0] and then positions[2]. The
            // list must have an entry for every child.
            int span = (int) ((MeasureSize) ((List) this.data).get(index)).size;
            childLayoutArr[index].place(x, this.measurePolicy.positions[offset], y, z, this.width, offset);
            Unit unit = Unit.INSTANCE;
            offset += span;
        }
        return childLayoutArr;
    }
}
