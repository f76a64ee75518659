/*
 * Composes an icon inside a layout node whose content color animates toward a palette color chosen
 * from the checked and highlighted flags. The node is emitted step by step: start it, create or
 * reuse it, then set its measure policy, locals, key hash and modifier. The animated color is then
 * provided as content color to iconContent before the node ends.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Lambda

class AnimatedIconContent(
    val iconColors: IconPalette,
    val highlighted: Boolean,
    val checked: Boolean,
    val label: ComposableLambda?,
    val clearSemantics: Boolean,
    val iconContent: ComposableLambda
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(f: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer allows skipping, the previous
        // output is kept.
        if ((changed and 3) == 2 && f.isSkipping()) {
            f.skipToGroupEnd()
            return
        }
        val palette: IconPalette = iconColors
        val isChecked: Boolean = checked
        val isHighlighted: Boolean = highlighted

        // Unchecked gives uncheckedColor, checked and highlighted gives highlightedColor, and
        // checked alone gives checkedColor.
        val value = ColorAnimator.animate(
            if (!isChecked) palette.uncheckedColor else if (isHighlighted) palette.highlightedColor else palette.checkedColor,
            TweenSpec.tween(100, 0, null, 6),
            null,
            f,
            48,
            12
        )
        // Semantics are replaced only when a label is present; for example, a set label with
        // highlighted true clears them even if clearSemantics is false.
        val clearAndSetSemantics: Boolean =
            label != null && (clearSemantics || highlighted)
        val semantics: Modifier =
            if (clearAndSetSemantics) {
                val idCounter: AtomicInteger = ClickableModifier.idCounter
                ClearAndSetSemanticsElement(SemanticsConfig.properties)
            } else {
                Modifier
            }
        val maybeCachedBoxMeasurePolicy =
            BoxLayouts.measurePolicy(Alignments.Defaults.topStart, false)
        val currentCompositeKeyHash: Int = f.currentKeyHash()
        val compositionLocalMap: CompositionLocalMap = f.currentLocalMap()
        val materialized: Modifier = androidx.compose.ui.c.c(f, semantics)
        val factory = ComposeNode.Ops.factory
        // A missing applier is reported and then fails the composition.
        if (f.applier() == null) {
            ComposeErrors.invalidApplier()
            throw NullPointerException()
        }
        f.startNode()
        if (f.isInserting()) {
            f.createNode(factory)
        } else {
            f.useNode()
        }
        ComposeUpdater.set(f, maybeCachedBoxMeasurePolicy, ComposeNode.Ops.setMeasurePolicy)
        ComposeUpdater.set(f, compositionLocalMap, ComposeNode.Ops.setLocalMap)
        val setKeyHash = ComposeNode.Ops.setKeyHash
        // The key hash is written on insert or when it differs from the remembered one.
        if (f.isInserting() || f.rememberedValue() != currentCompositeKeyHash) {
            NodeSyncHelper.syncKeyHash(currentCompositeKeyHash, f, currentCompositeKeyHash, setKeyHash)
        }
        ComposeUpdater.set(f, materialized, ComposeNode.Ops.setModifier)
        val contentColor: Holder = BrookiesTheme.contentColor
        val color = (value.getValue() as BrookiesColor).value
        val animatedColor: BrookiesColor = BrookiesColor(color)
        IconRenderer.render(contentColor.provides(animatedColor), iconContent, f, 8)
        f.endNode()
    }
}
