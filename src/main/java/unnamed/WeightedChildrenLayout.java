/*
 * Composable content lambda that places a list of children in a weighted slot of the given scope,
 * followed by a pager navigation whose count is the number of children. The composer and the
 * changed flags arrive as invoke's two arguments. When the check on the changed bits fails,
 * nothing is emitted and composer.y is called instead.
 */
package unnamed;

import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WeightedChildrenLayout implements Function2 {
    public final dW scope;
    public final List children;
    public final wK alignment;
    public final Function0 trailingContent;

    public WeightedChildrenLayout(dW scope, List children, wK alignment, Function0 trailingContent) {
        this.scope = scope;
        this.children = children;
        this.alignment = alignment;
        this.trailingContent = trailingContent;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        wF composer = (wF) composerArg;
        int changed = (Integer) changedArg;
        // The check receives the lowest bit of changed and whether its two low bits differ from 2.
        // For example, changed 2 passes false as the second argument.
        if (composer.D(changed & 1, (changed & 3) != 2)) {
            float weight = 1.0f;
            if (!(1.0f > 0.0)) {
                Fw0.a("invalid weight; must be greater than zero");
            }

            // Weight 1 with fill true makes this slot take the remaining space of its parent along
            // the main axis.
            LayoutWeightElement modifier = new LayoutWeightElement(weight, true);
            List children = this.children;
            // Wraps the children list into a composable lambda under a fixed group key, so the
            // composer can track it across recompositions.
            QD content = RD.b(2002196717, new K71(children), composer);
            dW scope = this.scope;
            wa1.a(scope, modifier, null, null, 0.0f, null, null, false, null, null, null, content, composer, 0, 16380);
            Dl.a horizontal = W2.a.n;
            // Passing children.size() keeps the navigation's count in step with the list shown in
            // the content above. An empty list gives a count of 0.
            PagerNavigationKt.PagerNavigation(
                    androidx.compose.foundation.layout.e.j(new HorizontalAlignElement(horizontal), 0.0F, 0.0F, 0.0F, 32, 7)
                            .k(androidx.compose.foundation.layout.f.a_4),
                    children.size(), scope, this.alignment, this.trailingContent, composer, 0);
        } else {
            composer.y();
        }
        return Unit.INSTANCE;
    }
}
