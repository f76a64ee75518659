/*
 * Computes a view's start delay in a visibility transition so that the delay grows with the view's
 * distance from an epicenter. The epicenter is the center of the transition's callback rectangle
 * when one is available, otherwise the on-screen center of the scene root plus its translation.
 * The distance is divided by the root's diagonal and scaled by a third of the transition duration.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.transition.Transition;

public final class CircularRevealVisibility extends VisibilityStaggerBase {
    @Override
    public final long calculateStagger(ViewGroup viewGroup, Transition transition, TransitionSnapshot startValues, TransitionSnapshot endValues) {
        if (startValues == null && endValues == null) {
            return 0L;
        }
        // i is the sign of the delay. It is +1 for an appearing view, where the start visibility
        // is not VISIBLE (0) or is missing and treated as GONE (8), and the end snapshot is then
        // measured. It is -1 otherwise, and the start snapshot, non-null on those paths, is
        // measured.
        int i;
        if (endValues != null) {
            Integer num;
            int intValue;
            if (startValues != null && (num = (Integer) startValues.values.get("android:visibilityPropagation:visibility")) != null) {
                intValue = num;
            } else {
                intValue = 8;
            }
            if (intValue != 0) {
                startValues = endValues;
                i = 1;
            } else {
                i = -1;
            }
        } else {
            i = -1;
        }
        int b = VisibilityStaggerBase.viewCoordinate(startValues, 0);
        int b2 = VisibilityStaggerBase.viewCoordinate(startValues, 1);
        Transition.c cVar = transition.z;
        Rect a = cVar == null ? null : cVar.a();
        int centerX;
        int centerY;
        if (a != null) {
            centerX = a.centerX();
            centerY = a.centerY();
        } else {
            int[] iArr = new int[2];
            viewGroup.getLocationOnScreen(iArr);
            // Width and height are halved with integer division before the screen offset is added.
            float left = viewGroup.getWidth() / 2 + iArr[0];
            centerX = Math.round(viewGroup.getTranslationX() + left);
            float top = viewGroup.getHeight() / 2 + iArr[1];
            centerY = Math.round(viewGroup.getTranslationY() + top);
        }
        float f3 = (float) centerX - b;
        float f4 = (float) centerY - b2;
        float sqrt = (float) Math.sqrt((f4 * f4) + (f3 * f3));
        float width = viewGroup.getWidth();
        float height = viewGroup.getHeight();
        float f5 = width - 0.0f;
        float f6 = height - 0.0f;
        // Example: a distance of 500 in a 600 by 800 root, whose diagonal is 1000, gives a
        // fraction of 0.5.
        float fraction = sqrt / (float) Math.sqrt((f6 * f6) + (f5 * f5));
        long j = transition.d_3;
        // A negative duration falls back to 300 ms. With 300, i = +1 and fraction 0.5, this
        // returns round(300 / 3 * 0.5) = 50.
        return Math.round((j < 0L ? 300L : j) * i / 3.0f * fraction);
    }
}
