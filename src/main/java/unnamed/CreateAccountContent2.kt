package unnamed

import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.Composer
import com.lanlevio.myflunch.model.home.CreateAccountStep

class CreateAccountContent2(
    val showLoading: Boolean,
    val step: CreateAccountStep,
    val content: ComposeLambda
) : Function3<ConstraintsScope, Composer, Int, Unit> {
    override fun invoke(paddingValues : ConstraintsScope, composer: Composer, changed: Int) {
        var dirty = changed
        // When bits 1-2 of changed are 0, the parameter's state is unknown, so it is compared
        // here: 4 means changed, 2 means the same.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(paddingValues)) 4 else 2
        }
        // The body is skipped only when dirty and 0x13 equals 18. Example: changed 0 with an
        // unchanged parameter gives dirty 2, and 2 and 0x13 is 2, so the body runs.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val modifier = androidx.compose.ui.d.a.b
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.f.c
            val paddedModifier = androidx.compose.foundation.layout.e.e(modifier, paddingValues).k(fillMaxSize)
            val boxModifier = androidx.compose.foundation.a.b(
                consumeInsets(insetsPadding(paddedModifier, InsetsHolder.current(composer).windowInsets)),
                ColorPalette.screenBackground,
                ShapeTokens.backgroundShape
            )

            // Outer box node
            val boxPolicy = boxMeasurePolicy(Alignments.topStart, false)
            val boxKeyHash = composer.compositeKeyHashCode.hashCode()
            val boxLocals = composer.currentCompositionLocalMap
            val boxNodeModifier = androidx.compose.ui.c.c(composer, boxModifier)
            val nodeConstructor = UiNode.nodeConstructor
            // A node cannot be emitted without an applier, so this is reported before the node
            // starts.
            if (composer.applier == null) {
                reportInvalidApplier()
            }
            composer.startReusableNode()
            // A new node is created while inserting; otherwise the node already in this slot is
            // reused.
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = UiNode.setMeasurePolicy
            setNodeValue(composer, boxPolicy, setMeasurePolicy)
            val setLocals = UiNode.setLocals
            setNodeValue(composer, boxLocals, setLocals)
            val setKeyHash = UiNode.setKeyHash
            // The key hash is written only on insert or when the remembered hash differs.
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            val setModifier = UiNode.setModifier
            setNodeValue(composer, boxNodeModifier, setModifier)
            val boxScope = androidx.compose.foundation.layout.b.a

            // Scrollable column node
            val columnModifier = scrollModifier(fillMaxSize, rememberScroll(composer), true, true)
            val columnPolicy = columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
            val columnKeyHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnNodeModifier = androidx.compose.ui.c.c(composer, columnModifier)
            if (composer.applier == null) {
                reportInvalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            setNodeValue(composer, columnPolicy, setMeasurePolicy)
            setNodeValue(composer, columnLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            setNodeValue(composer, columnNodeModifier, setModifier)

            // There is a 32 spacer above the title, and the title and the steps indicator share
            // the 16 horizontal padding.
            spacer(composer, androidx.compose.foundation.layout.f.c(modifier, 32f))
            val horizontalPadding = 16f
            val titleModifier = androidx.compose.foundation.layout.e.h(modifier, horizontalPadding, 0f, 2)
            CreateAccountTitle(48, 0, composer, titleModifier, step)
            StepsIndicator(6, 0, composer, androidx.compose.foundation.layout.e.h(modifier, horizontalPadding, 0f, 2), step)
            content.invoke(composer, 0)
            // This closes the column, so the loading indicator below goes into the outer box and
            // overlays the column.
            composer.endNode()

            if (showLoading) {
                // Each branch has its own group key, so toggling showLoading replaces the group
                // instead of reusing it.
                composer.startReplaceGroup(-2027301567)
                showLoadingIndicator(0f, 0, 432, ColorPalette.loaderBackground, ColorPalette.loaderIndicator, composer,
                    boxScope.a(androidx.compose.foundation.layout.f.a_4, Alignments.topCenter))
            } else {
                composer.startReplaceGroup(-2044564041)
            }
            composer.endReplaceGroup()
            // This closes the outer box node opened above.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
