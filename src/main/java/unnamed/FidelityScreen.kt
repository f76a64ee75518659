/*
 * FidelityCard builds a full-size, vertically scrolling column on the screen background. The
 * column holds, in order, a 22dp spacer, a constraint-measured block driven by a remembered
 * Measurer, a weighted spacer, a 32dp spacer and an icon button that calls ctaRequest. It follows
 * the Compose restart-group protocol. Change flags decide whether the body is emitted again or
 * skipped, and remembered slots are read back in a fixed order. On exit the restart scope gets a
 * FidelityCardRestart, so the card can be recomposed on its own with the same arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import dev.Flunch1.R

/**
 * changed carries two bits per slot. The four resource ids take bits 1-2, 4-5, 7-8 and 10-11, and
 * ctaRequest takes bits 13-14. A slot left at 0 is settled here.
 */
fun FidelityCard(ctaRequest: () -> Unit, composer: Composer, changed: Int) {
    val group = composer.startRestartGroup(485218852)

    // Each resource id and the callback take a two-bit slot in the change flags
    var dirty = if ((changed and 6) == 0) {
        (if (group.changed(R.string.screen_create_fidelity_title_label)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (group.changed(R.string.screen_create_fidelity_description_label)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (group.changed(R.string.screen_create_fidelity_redirect_cta)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (group.changed(R.drawable.img_fish)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        // The callback is compared by instance, so a new lambda object counts as changed even if
        // it does the same thing.
        dirty = dirty or if (group.changedInstance(ctaRequest)) 16384 else 8192
    }

    // The mask keeps the "same" bit of all five slots plus bit 0, and it equals 9362 only when all
    // five are unchanged and bit 0 is clear. For example, a new ctaRequest yields 16384 instead of
    // 8192, so the masked value lacks 8192 and the body runs.
    if (group.shouldExecute((dirty and 0x2493) != 9362, dirty and 1)) {
        val modifier = Modifier
        // The scroll state is remembered in this group, so the scroll position survives
        // recomposition.
        val rootModifier = modifier.background(AppColors.screenBackground, RectangleShape)
            .fillMaxSize()
            .verticalScroll(group.compose { rememberScrollState() }, true)
        // The column policy is remembered and stacks children from the top, aligned to the start
        // edge.
        val columnPolicy = group.compose { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
        val keyHash = group.compoundKeyHash.hashCode()
        val localMap = group.currentCompositionLocalMap
        val materializedModifier = group.materialize(rootModifier)
        val nodeFactory = ComposeUiNode.Constructor
        // A ComposeUiNode is created only on the first insertion. Later passes reuse the existing
        // node, and the setters below update it in place.
        group.startReusableNode()
        if (group.inserting) {
            group.createNode(nodeFactory)
        } else {
            group.useNode()
        }
        Updater<ComposeUiNode>(group).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(group).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is pushed to the node only on insertion or when it differs from the
        // remembered value, which avoids a redundant apply.
        if (group.inserting || group.rememberedValue() != keyHash) {
            group.updateRememberedValue(keyHash)
            group.apply(keyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(group).set(materializedModifier, ComposeUiNode.SetModifier)
        group.compose { Spacer(modifier.height(22.dp)) }

        group.startReplaceGroup(-1003410150)
        group.startReplaceGroup(212064437)
        group.endReplaceGroup()

        // Remembered state shared by the measured content block
        val density = group.consume(LocalDensity) as Density
        val empty = Composer.Empty
        var measurerSlot = group.rememberedValue()
        if (measurerSlot === empty) {
            // The Measurer is built from the current density only once, since this slot is checked
            // only for emptiness.
            measurerSlot = Measurer(density)
            group.updateRememberedValue(measurerSlot)
        }
        val measurer = measurerSlot as Measurer
        var storeSlot = group.rememberedValue()
        if (storeSlot === empty) {
            storeSlot = ConstraintLayoutScope()
            group.updateRememberedValue(storeSlot)
        }
        val constraintStore = storeSlot as ConstraintLayoutScope
        var remeasureSlot = group.rememberedValue()
        if (remeasureSlot === empty) {
            remeasureSlot = mutableStateOf(false)
            group.updateRememberedValue(remeasureSlot)
        }
        val remeasureRequested = remeasureSlot as MutableState<Boolean>
        var scopeSlot = group.rememberedValue()
        if (scopeSlot === empty) {
            scopeSlot = ConstraintSetForInlineDsl(constraintStore)
            group.updateRememberedValue(scopeSlot)
        }
        val constraintScope = scopeSlot as ConstraintSetForInlineDsl
        var trackerSlot = group.rememberedValue()
        if (trackerSlot === empty) {
            // With neverEqualPolicy every assignment counts as a change, even writing Unit again,
            // so each write invalidates whatever reads contentTracker.
            val state = mutableStateOf(Unit, neverEqualPolicy())
            group.updateRememberedValue(state)
            trackerSlot = state
        }
        val contentTracker = trackerSlot as MutableState<Unit>
        // Both checks take a slot of their own. The measure policy is rebuilt when either reports
        // a change or when the policy slot is still empty.
        val policyChanged = group.changedInstance(measurer) or group.changed(257)
        var policySlot = group.rememberedValue()
        if (policyChanged || policySlot === empty) {
            // The policy shares contentTracker, measurer, constraintScope and remeasureRequested
            // with the content and the helpers callback below.
            policySlot = FidelityMeasurePolicy(contentTracker, measurer, constraintScope, remeasureRequested)
            group.updateRememberedValue(policySlot)
        }
        val measurePolicy = policySlot as MeasurePolicy
        var helpersSlot = group.rememberedValue()
        if (helpersSlot === empty) {
            // This callback is created once and holds the same remeasureRequested state and
            // constraint scope as the measure policy.
            helpersSlot = FidelityHelpersChanged(remeasureRequested, constraintScope)
            group.updateRememberedValue(helpersSlot)
        }
        val onHelpersChanged = helpersSlot as () -> Unit
        val measurerChanged = group.changedInstance(measurer)
        var semanticsSlot = group.rememberedValue()
        if (measurerChanged || semanticsSlot === empty) {
            semanticsSlot = FidelitySemantics(measurer)
            group.updateRememberedValue(semanticsSlot)
        }
        val semanticsBlock = semanticsSlot as FidelitySemantics
        // The content lambda is not remembered, so a new one is made on each pass that reaches
        // this line.
        val constraintContent = FidelityConstraintContent(contentTracker, constraintStore, onHelpersChanged)
        group.compose {
            // MultiMeasureLayout lets the policy measure children more than once, and
            // semantics(false, ...) attaches the measurer-based block without merging descendants.
            MultiMeasureLayout(
                modifier.semantics(false, semanticsBlock),
                { constraintContent(currentComposer, 0) },
                measurePolicy
            )
        }
        group.endReplaceGroup()

        val weightBase = modifier.height(0.dp)
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight; must be greater than zero")
        }
        group.compose { Spacer(weightBase.then(LayoutWeightElement(1.0f, true))) }
        // The same 32dp serves as the spacer above the button and the padding below it, so the
        // button sits between two 32dp gaps.
        val bottomSpacing = 32f
        group.compose { Spacer(modifier.height(bottomSpacing.dp)) }
        // The button gets 16dp of padding on each side and 32dp below.
        val buttonModifier = modifier.padding(horizontal = 16.dp)
            .padding(bottom = bottomSpacing.dp)
        // 0xe000 covers the callback slot plus the bit above it. The click wrapper is rebuilt only
        // when the slot reads 16384 (a different instance); 8192 keeps the remembered one.
        val ctaChanged = (0xe000 and dirty) == 16384
        var clickSlot = group.rememberedValue()
        if (ctaChanged || clickSlot === empty) {
            clickSlot = FidelityCtaClick(ctaRequest)
            group.updateRememberedValue(clickSlot)
        }
        val onCtaClicked = clickSlot as () -> Unit
        group.compose {
            IconButton(modifier = buttonModifier, onClicked = onCtaClicked, icon = R.string.screen_create_fidelity_redirect_cta)
        }
        group.endNode()
    } else {
        group.skipToGroupEnd()
    }
    // Only when endRestartGroup yields a scope is FidelityCardRestart installed, carrying the
    // original changed flags and callback for a later solo recomposition.
    val scope = group.endRestartGroup()
    if (scope != null) {
        scope.updateScope(FidelityCardRestart(changed, ctaRequest))
    }
}
