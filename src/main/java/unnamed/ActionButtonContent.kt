/*
 * Draws a screen body as two nested layout nodes emitted straight through the Composer: an outer
 * full-size box with the background and the scaffold padding it receives, and inside it a
 * vertically scrolling box that holds the content from leadingIcon. Over the scroll box, still
 * inside the outer box, it can draw a full-width loading indicator at the top, and it always draws
 * the action button at the bottom. Each node is opened, set up through ComposeUpdater setters,
 * filled and then closed with endNode, so the start and end calls must stay paired and in this
 * order.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.unit.dp

class ActionButtonContent(
    val showIcon: Boolean,
    val text: String?,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val leadingIcon: ComposeLambda
) : (PaddingValues, Composer, Int) -> Unit {

    override fun invoke(
        scope: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        var flag = changed
        // The bits masked by 6 hold the change state of scope; when both are clear the caller did
        // not know it, so the composer is asked and 4 (changed) or 2 (unchanged) is merged in.
        if ((flag and 6) == 0) {
            flag = flag or if (composer.changed(scope)) 4 else 2
        }
        // The first argument is false only when the bits masked by 19 equal 18; for example
        // changed = 0 becomes 2 or 4, which masks to 2 or 4, so the body runs, while changed = 18
        // lets the composer skip.
        if (composer.shouldExecute((flag and 19) != 18, flag and 1)) {
            // Outer box: background, full size and the scaffold padding.
            val outerModifier = Modifier
                .background(ColorPalette.background, ShapeTokens.rectangle)
                .fillMaxSize()
                .padding(scope)

            // Top-start alignment puts children that have no align modifier at the top-left of the
            // box.
            val columnMeasurePolicy = BoxLayouts.measurePolicy(Alignments.AlignmentKeys.topStart, false)

            val keyHash = composer.compositeKeyHashCode.hashCode()

            val currentCompositionLocalMap = composer.currentCompositionLocalMap

            val materializedModifier = composer.materializeModifier(outerModifier)

            val componentCreator = ComposeNodeCompanion.nodeFactory

            // Nodes may only be emitted through the expected applier type; otherwise
            // invalidApplier is called before any node is started.
            if (composer.applier !is Applier<*>) {
                ComposeErrors.invalidApplier()
            }

            // On first composition a new node is created from nodeFactory; on recomposition the
            // existing node at this position is reused, and the setters that follow update it in
            // either case.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(componentCreator)
            } else {
                composer.useNode()
            }

            val setMeasurePolicy = ComposeNodeCompanion.setMeasurePolicy
            ComposeUpdater.set(composer, columnMeasurePolicy, setMeasurePolicy)

            val setCompositionLocals = ComposeNodeCompanion.setCompositionLocals
            ComposeUpdater.set(composer, currentCompositionLocalMap, setCompositionLocals)

            val setCompositeKeyHash = ComposeNodeCompanion.setCompositeKeyHash
            // The composite key hash is written only when the node is new or the remembered value
            // differs, so an unchanged hash causes no update.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                KeyHashUpdater.apply(keyHash, composer, keyHash, setCompositeKeyHash)
            }

            val setModifier = ComposeNodeCompanion.setModifier
            ComposeUpdater.set(composer, materializedModifier, setModifier)

            val boxScope = BoxScopeInstance

            // Inner box: scrollable content filling the outer box.
            val scrollModifier = ComposeModifierUtils.verticalScroll(
                Modifier,
                ComposeModifierUtils.rememberScrollState(composer),
                true,
                true
            ).fillMaxSize()

            val innerMeasurePolicy = BoxLayouts.measurePolicy(Alignments.AlignmentKeys.topStart, false)

            val innerKeyHash = composer.compositeKeyHashCode.hashCode()

            val compositionLocalMap2 = composer.currentCompositionLocalMap

            val modifiedModifier = composer.materializeModifier(scrollModifier)

            if (composer.applier !is Applier<*>) {
                ComposeErrors.invalidApplier()
            }

            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(componentCreator)
            } else {
                composer.useNode()
            }

            ComposeUpdater.set(composer, innerMeasurePolicy, setMeasurePolicy)
            ComposeUpdater.set(composer, compositionLocalMap2, setCompositionLocals)

            if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                KeyHashUpdater.apply(innerKeyHash, composer, innerKeyHash, setCompositeKeyHash)
            }

            ComposeUpdater.set(composer, modifiedModifier, setModifier)

            // leadingIcon is composed as the only content of the scrolling box, with 0 as its
            // changed flags.
            leadingIcon.invoke(composer, 0)

            // Closes the scrolling box; everything after this is a child of the outer box and is
            // drawn over the scroll content.
            composer.endNode()

            // The two branches use different replace-group keys, so the slot table keeps the
            // indicator's state apart from the empty branch when showIcon flips; endReplaceGroup
            // closes whichever group was opened.
            if (showIcon) {
                composer.startReplaceGroup(1598100284)

                PlatformButtonDefaults.loadingIndicator(
                    0f,
                    0,
                    432,
                    ColorPalette.indicatorColor,
                    ColorPalette.indicatorTrackColor,
                    composer,
                    with(boxScope) { Modifier.fillMaxWidth().align(Alignments.AlignmentKeys.topCenter) }
                )
            } else {
                composer.startReplaceGroup(1596117586)
            }
            composer.endReplaceGroup()

            // Aligned to the outer box's bottom centre with 16 dp side margins and a 32 dp bottom
            // margin, so the button stays in place while the content above it scrolls.
            val buttonModifier = with(boxScope) { Modifier.align(Alignments.AlignmentKeys.bottomCenter) }
                .padding(start = 16.dp, end = 16.dp, bottom = 32.dp)

            // A null text is passed on as an empty string.
            showErrorDialog(
                buttonModifier,
                text ?: "",
                enabled,
                onClick,
                composer,
                0
            )

            // Closes the outer box that was opened before the scroll box.
            composer.endNode()
        } else {
            // The body is skipped and the group's earlier output is kept.
            composer.skipToGroupEnd()
        }
    }
}
