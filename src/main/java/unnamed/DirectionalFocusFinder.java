/*
 * Picks the next view to focus inside a ViewGroup, using View's direction constants: 1 backward, 2
 * forward, 17 left, 33 up, 66 right, 130 down. findNextFocusWithin chooses a search root and
 * follows the chain from FocusFinder.findNextFocus for an acceptable view. Failing that, it
 * collects the root's focusables and passes them to findNextFocusInSearchArea. That method either
 * orders them with FocusSorter and steps through them cyclically, or scans them geometrically with
 * findBestCandidate. The list, the rectangles and the sorter's maps are reused across calls
 * without locking, so each thread takes its own instance from threadLocal.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class DirectionalFocusFinder {
    /**
     * Buffer for the fallback scan. It is cleared before filling and again in finally, so it holds
     * no views between calls.
     */
    public final ArrayList<View> focusables = new ArrayList<>();
    /**
     * Holds the starting rectangle in the group's coordinates, which is later handed to
     * findBestCandidate as the source.
     */
    public final Rect scratchRect = new Rect();
    public final Rect candidateRect = new Rect();
    public final Rect boundsRect = new Rect();
    /**
     * The sorter's four maps are filled for one sort and cleared in finally right after it.
     */
    public final FocusSorter sorter = new FocusSorter(new DefaultFocusStrategy());
    public static final FinderHolder threadLocal = new FinderHolder();

    public static final class FinderHolder extends ThreadLocal {
        /**
         * Runs the first time a thread calls get, so each thread gets its own finder lazily.
         */
        @Override
        public final Object initialValue() {
            return new DirectionalFocusFinder();
        }
    }

    /**
     * Orders focusables for forward and backward traversal. Views joined by next-focus-forward ids
     * form groups that sort as a block. Two views outside any group compare equal and keep their
     * list order, because Collections.sort is stable.
     */
    public static final class FocusSorter implements Comparator {
        /**
         * Maps each view to the view its next-focus-forward id leads to, kept only when that
         * target is in the list.
         */
        public final ViewLinkMap<View, View> forwardLinks = LinkMaps.create();
        /**
         * Views that some link points to, so they never start a walk.
         */
        public final ViewSet<View> leafSet = ViewSets.create();
        /**
         * Maps each chained view to its group's head, whose list position decides where the group
         * sorts.
         */
        public final ViewLinkMap<View, View> backwardLinks = LinkMaps.create();
        public final ViewIndexMap<View> indexMap = IndexMaps.create();

        public FocusSorter(DefaultFocusStrategy strategy) {
        }

        /**
         * Must run before sorting with this comparator, and the caller clears all four maps
         * afterwards. Example: for [X, B, A] where A's id leads to B, A is a head, and both A and
         * B map to head A.
         */
        public final void buildFocusOrder(ArrayList arrayList, ViewGroup viewGroup) {
            ViewLinkMap<View, View> viewLinkMapBuildMapping;
            ViewIndexMap<View> hashScatter;
            int i = 0;
            int size = arrayList.size();
            while (true) {
                hashScatter = this.indexMap;
                if (i < size) {
                    hashScatter.insertNew(i, (View) arrayList.get(i));
                    i++;
                } else {
                    for (int size2 = arrayList.size() - 1; -1 < size2; size2--) {
                        View f = (View) arrayList.get(size2);
                        int nextFocusForwardId = f.getNextFocusForwardId();
                        // Ids 0 and -1 are treated as having no explicit successor.
                        View next = (nextFocusForwardId == 0 || nextFocusForwardId == -1) ? null : FocusFinder.findNextFocus(2, f, viewGroup);
                        if (next != null && hashScatter.indexOf(next) >= 0) {
                            viewLinkMapBuildMapping = this.forwardLinks;
                            viewLinkMapBuildMapping.put(f, next);
                            this.leafSet.add(next);
                        }
                    }
                    for (int size3 = arrayList.size() - 1; -1 < size3; size3--) {
                        View startNode = (View) arrayList.get(size3);
                        ViewLinkMap<View, View> f2 = this.forwardLinks;
                        if (f2.get(startNode) != null && !this.leafSet.contains(startNode)) {
                            View endNodeChecking = startNode;
                            View nextNeighbor = startNode;
                            while (nextNeighbor != null) {
                                View nextEndNode = this.backwardLinks.get(nextNeighbor);
                                // This view is already filed under a head. If that is the current
                                // head, the walk stops. Otherwise the current head is filed under
                                // the other head and the walk continues from the current head's
                                // successor, merging the two groups.
                                if (nextEndNode != null) {
                                    if (nextEndNode == endNodeChecking) {
                                        break;
                                    }
                                    nextNeighbor = endNodeChecking;
                                    endNodeChecking = nextEndNode;
                                }

                                // Each visited view is filed under the current head, and a view
                                // with no successor ends the walk.
                                this.backwardLinks.put(nextNeighbor, endNodeChecking);
                                nextNeighbor = this.forwardLinks.get(nextNeighbor);
                            }
                        }
                    }
                    return;
                }
            }
        }

        /**
         * Example with [X, B, A] from above: X has no group and is compared by its own index 0
         * against head A's index 2, so X comes first. A heads B's group, giving the order X, A, B.
         * Within a group the head comes first, and a view with a successor precedes one without.
         */
        @Override
        public final int compare(Object o, Object o1) {
            View view = (View) o;
            View view2 = (View) o1;
            ViewLinkMap<View, View> endNodeForwardMap = this.forwardLinks;
            ViewLinkMap<View, View> endNodeBackwardMap = this.backwardLinks;
            if (view == view2) {
                return 0;
            }
            if (view == null) {
                return -1;
            }
            if (view2 == null) {
                return 1;
            }
            View connectedViewStart = endNodeBackwardMap.get(view);
            View connectedViewEnd = endNodeBackwardMap.get(view2);
            if (connectedViewStart == connectedViewEnd && connectedViewStart != null) {
                if (view == connectedViewStart) {
                    return -1;
                }
                if (view2 == connectedViewStart) {
                    return 1;
                }
                boolean z = endNodeForwardMap.get(view) != null;
                return z ? -1 : 1;
            }
            if (connectedViewStart != null) {
                view = connectedViewStart;
            }
            if (connectedViewEnd != null) {
                view2 = connectedViewEnd;
            }
            if (connectedViewStart == null && connectedViewEnd == null) {
                return 0;
            }
            ViewIndexMap<View> focusIndexMap = this.indexMap;
            return focusIndexMap.get(view) < focusIndexMap.get(view2) ? -1 : 1;
        }
    }

    /**
     * Collapses the rectangle to the bottom-right corner of the visible area. Example: width 300,
     * height 200, scrollX 0 and scrollY 50 give the point (300, 250).
     */
    public static void setRectToBottomRight(ViewGroup viewGroup, Rect rect) {
        int scrollY = viewGroup.getScrollY();
        int height = viewGroup.getHeight() + scrollY;
        int scrollX = viewGroup.getScrollX();
        int width = viewGroup.getWidth() + scrollX;
        rect.set(width, height, width, height);
    }

    /**
     * The starting rectangle is the focused view's rectangle mapped into the group's coordinates,
     * else the given rectangle, else an empty corner. Forward starts top-left and backward
     * bottom-right, swapped when layout direction is 1 (right-to-left). Left and up start
     * bottom-right, right and down top-left.
     */
    public final View findNextFocusInSearchArea(int i, Rect rect, View view, ViewGroup viewGroup, ArrayList arrayList) {
        Rect rect2 = this.scratchRect;
        if (view != null) {
            view.getFocusedRect(rect2);
            viewGroup.offsetDescendantRectToMyCoords(view, rect2);
        } else if (rect != null) {
            rect2.set(rect);
        } else if (i == 2) {
            if (viewGroup.getLayoutDirection() == 1) {
                setRectToBottomRight(viewGroup, rect2);
            } else {
                int scrollY = viewGroup.getScrollY();
                int scrollX = viewGroup.getScrollX();
                rect2.set(scrollX, scrollY, scrollX, scrollY);
            }
        } else if (i != 1) {
            if (i == 17 || i == 33) {
                setRectToBottomRight(viewGroup, rect2);
            } else if (i == 66 || i == 130) {
                int scrollY2 = viewGroup.getScrollY();
                int scrollX2 = viewGroup.getScrollX();
                rect2.set(scrollX2, scrollY2, scrollX2, scrollY2);
            }
        } else if (viewGroup.getLayoutDirection() == 1) {
            int scrollY3 = viewGroup.getScrollY();
            int scrollX3 = viewGroup.getScrollX();
            rect2.set(scrollX3, scrollY3, scrollX3, scrollY3);
        } else {
            setRectToBottomRight(viewGroup, rect2);
        }
        // Geometric directions go straight to findBestCandidate, and values outside the six known
        // ones throw.
        if (i != 1 && i != 2) {
            if (i != 17 && i != 33 && i != 66 && i != 130) {
                throw new IllegalArgumentException(StringConcat.concat(i, "Unknown direction: "));
            }
            return findBestCandidate(i, rect2, view, viewGroup, arrayList);
        }
        FocusSorter sorter = this.sorter;
        try {
            sorter.buildFocusOrder(arrayList, viewGroup);
            Collections.sort(arrayList, sorter);
        } finally {
            sorter.backwardLinks.clear();
            sorter.leafSet.clear();
            sorter.indexMap.clear();
            sorter.forwardLinks.clear();
        }
        int size = arrayList.size();
        if (size < 2) {
            return null;
        }
        View result = null;
        // Backward takes the view before the focused one and wraps. Index 0, a view missing from
        // the list, or no focused view selects the last element, e.g. index 0 of 4 gives index 3.
        if (i == 1) {
            if (size < 2) {
                return null;
            }
            if (view != null) {
                int iIndexOf = arrayList.indexOf(view);
                if (iIndexOf > 0) {
                    result = (View) arrayList.get(iIndexOf - 1);
                } else {
                    result = (View) arrayList.get(size - 1);
                }
            } else {
                result = (View) arrayList.get(size - 1);
            }
        } else if (i == 2) {
            if (size < 2) {
                return null;
            }
            if (view != null) {
                int iLastIndexOf = arrayList.lastIndexOf(view);
                if (iLastIndexOf < 0) {
                    result = (View) arrayList.get(0);
                } else {
                    int i2 = iLastIndexOf + 1;
                    result = i2 < size ? (View) arrayList.get(i2) : (View) arrayList.get(0);
                }
            } else {
                result = (View) arrayList.get(0);
            }
        } else if (i == 17 || i == 33 || i == 66 || i == 130) {
            result = findBestCandidate(i, this.scratchRect, view, viewGroup, arrayList);
        }
        return result != null ? result : (View) arrayList.get(size - 1);
    }

    public final View findNextFocusWithin(int i, View view, ViewGroup viewGroup) {
        View view2 = null;
        ViewGroup viewFindNextFocus2;
        findRoot: {
            // The root is normally viewGroup. When ancestors between the view and viewGroup block
            // focus on a touchscreen device, the outermost of them becomes the root, but only if
            // the parent chain reaches viewGroup.
            if (view != null && view != viewGroup) {
                ViewParent parent = view.getParent();
                viewFindNextFocus2 = null;
                ViewGroup ancestor;
                for (; parent instanceof ViewGroup; parent = ancestor.getParent()) {
                    if (parent == viewGroup) {
                        if (viewFindNextFocus2 == null) {
                            break;
                        }
                        break findRoot;
                    }
                    ancestor = (ViewGroup) parent;
                    if (ancestor.getTouchscreenBlocksFocus() && view.getContext().getPackageManager().hasSystemFeature("android.hardware.touchscreen")) {
                        viewFindNextFocus2 = ancestor;
                    }
                }
            }
            viewFindNextFocus2 = viewGroup;
        }
        View viewFindNextFocus = FocusFinder.findNextFocus(i, view, viewFindNextFocus2);
        boolean z = true;
        // Advances at half speed to detect cycles in the focus chain.
        View slowFocus = viewFindNextFocus;
        while (viewFindNextFocus != null) {
            // Accepted views are focusable and visible (0 is View.VISIBLE), and in touch mode must
            // also be focusable in touch mode.
            if (viewFindNextFocus.isFocusable() && viewFindNextFocus.getVisibility() == 0 && (!viewFindNextFocus.isInTouchMode() || viewFindNextFocus.isFocusableInTouchMode())) {
                view2 = viewFindNextFocus;
                break;
            }
            viewFindNextFocus = FocusFinder.findNextFocus(i, viewFindNextFocus, viewFindNextFocus2);
            if (!z) {
                slowFocus = slowFocus != null ? FocusFinder.findNextFocus(i, slowFocus, viewFindNextFocus2) : null;
                // Meeting means the chain loops with no acceptable view, so the fallback scan
                // runs.
                if (slowFocus == viewFindNextFocus) {
                    break;
                }
            }
            z = !z;
        }
        if (view2 != null) {
            return view2;
        }
        ArrayList<View> focusables = this.focusables;
        try {
            focusables.clear();
            // 1 requests touch-mode focusables only and 0 requests all of them. An empty list
            // returns null.
            viewFindNextFocus2.addFocusables(focusables, i, viewFindNextFocus2.isInTouchMode() ? 1 : 0);
            return !focusables.isEmpty() ? findNextFocusInSearchArea(i, null, view, viewFindNextFocus2, focusables) : view2;
        } finally {
            focusables.clear();
        }
    }

    /**
     * The best rectangle starts as the source shifted by its width or height plus one against the
     * search direction. For left (17), a source spanning x 100 to 150 starts as best at 151 to
     * 201.
     */
    public final View findBestCandidate(int i, Rect rect, View view, ViewGroup viewGroup, ArrayList arrayList) {
        Rect rect2 = this.boundsRect;
        rect2.set(rect);
        if (i == 17) {
            rect2.offset(rect.width() + 1, 0);
        } else if (i == 33) {
            rect2.offset(0, rect.height() + 1);
        } else if (i == 66) {
            rect2.offset(-(rect.width() + 1), 0);
        } else if (i == 130) {
            rect2.offset(0, -(rect.height() + 1));
        }
        // A candidate replaces the best whenever RectRelation.isInDirection accepts it against the
        // current best and the source, using 1 when DirectionMapper returns null. The last
        // candidate accepted is returned, or null if none is.
        int size = arrayList.size();
        View view2 = null;
        for (int i2 = 0; i2 < size; i2++) {
            View view3 = (View) arrayList.get(i2);
            if (!Intrinsics.areEqual(view3, view) && !Intrinsics.areEqual(view3, viewGroup)) {
                Rect rect3 = this.candidateRect;
                view3.getFocusedRect(rect3);
                viewGroup.offsetDescendantRectToMyCoords(view3, rect3);
                RectBounds candidateBounds = RectConverter.toDestination(rect3);
                RectBounds bestBounds = RectConverter.toDestination(rect2);
                RectBounds sourceBounds = RectConverter.toDestination(rect);
                MappedDirection direction = DirectionMapper.map(i);
                if (RectRelation.isInDirection(candidateBounds, bestBounds, sourceBounds, direction != null ? direction.value : 1)) {
                    rect2.set(rect3);
                    view2 = view3;
                }
            }
        }
        return view2;
    }

}
