/*
 * Renders the create-account screen body as a composable that takes scaffold padding, driving the
 * Composer by hand. A full-size box holds the content; it is padded by the padding values and the
 * navigation bar insets and painted with the screen background. Inside it, a vertically scrolling
 * column holds a top spacer, the step title, the steps indicator and the caller's content, and
 * when showLoading is set a loading indicator follows the column in the box. Nodes opened with
 * startReusableNode close with endNode in reverse order, so the column ends before the indicator
 * and the box ends last.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.lanlevio.myflunch.ui.createaccount.CreateAccountTitle
import com.lanlevio.myflunch.model.home.CreateAccountStep

class CreateAccountContent2(
    val showLoading: Boolean,
    val step: CreateAccountStep,
    val content: @Composable () -> Unit
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(paddingValues : PaddingValues, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller left the paddingValues bits unset, they are filled in by comparing with
        // the stored value: 4 marks it changed and 2 marks it the same.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(paddingValues)) 4 else 2
        }
        // The body can be skipped only when the masked bits equal 18. For example, unchanged
        // padding adds 2, and if changed already carries 16 the result is 18. Changed padding adds
        // 4 instead, leaves the 2 bit clear and makes the body run.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val modifier = Modifier
            val fillMaxSize: Modifier = Modifier.fillMaxSize()
            val paddedModifier = modifier.padding(paddingValues).then(fillMaxSize)
            val insets = composer.compose { WindowInsets.navigationBars }
            // The navigation bar insets are consumed after being applied, so content inside does
            // not pad for them a second time.
            val boxModifier = paddedModifier.windowInsetsPadding(insets).consumeWindowInsets(insets).background(
                ColorPalette.screenBackground,
                ShapeTokens.backgroundShape
            )

            // Outer box node
            val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val boxNodeModifier = composer.materialize(boxModifier)
            val nodeConstructor = ComposeUiNode.Constructor
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A first composition creates a new layout node, and recomposition reuses the node
            // already at this position.
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written to the node only on insertion or when it differs from the
            // remembered one.
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                composer.updateRememberedValue(boxKeyHash); composer.apply(boxKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(boxNodeModifier, setModifier)
            val boxScope = BoxScopeInstance

            // Scrollable column node
            val columnModifier = fillMaxSize.verticalScroll(composer.compose { rememberScrollState() })
            val columnPolicy = composer.compose { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnNodeModifier = composer.materialize(columnModifier)
            if (composer.applier == null) {
                invalidApplier()
            }
            // The box node is still open, so this column becomes its child.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(columnNodeModifier, setModifier)

            composer.compose { Spacer(modifier.height(32.dp)) }
            // The title and the steps indicator share this 16 dp horizontal inset.
            val horizontalPadding = 16f
            val titleModifier = modifier.padding(horizontal = horizontalPadding.dp)
            composer.compose { CreateAccountTitle(step, titleModifier) }
            composer.compose { StepsIndicator(step, modifier.padding(horizontal = horizontalPadding.dp)) }
            composer.compose { content() }
            // Closes the column, so anything emitted next is its sibling inside the box.
            composer.endNode()

            // Each branch has its own replace-group key, so toggling showLoading swaps the group
            // instead of reusing it.
            if (showLoading) {
                composer.startReplaceGroup(-2027301567)
                composer.compose { LoadingIndicator(
                    with(boxScope) { Modifier.fillMaxSize().align(Alignment.TopCenter) }) }
            } else {
                composer.startReplaceGroup(-2044564041)
            }
            composer.endReplaceGroup()
            // Closes the outer box opened first.
            composer.endNode()
        } else {
            // Keeps the previously emitted nodes when the skip check passes.
            composer.skipToGroupEnd()
        }
    }
}
