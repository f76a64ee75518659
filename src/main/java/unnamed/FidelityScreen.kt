@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Modifier
import dev.Flunch1.R

fun FidelityCard(ctaRequest: () -> Unit, composer: Composer, changed: Int) {
    val group = composer.startRestartGroup(485218852)

    // Each resource id and the callback take a two-bit slot in the change flags
    var dirty = if ((changed and 6) == 0) {
        (if (group.changedInt(R.string.screen_create_fidelity_title_label)) 4 else 2) or changed
    } else {
        changed
    }
    // Slots the caller already filled are trusted. Otherwise the value is compared, setting the
    // high bit if it changed or the low bit if it is the same (32 vs 16 here).
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (group.changedInt(R.string.screen_create_fidelity_description_label)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (group.changedInt(R.string.screen_create_fidelity_redirect_cta)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (group.changedInt(R.drawable.img_fish)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if (group.changedInstance(ctaRequest)) 16384 else 8192
    }

    // The body is skipped only when every slot reads "same" (0x2492) and bit 0 does not force it
    // to run.
    if (group.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
        val modifier = Modifier
        val rootModifier = Scrolling.verticalScroll(
            androidx.compose.foundation.a.b(modifier, AppColors.screenBackground, PlainShapes.rectangle)
                .then(androidx.compose.foundation.layout.f.c),
            Scrolling.rememberScrollState(group), true, true
        )
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.Companion.start, group, 0)
        val keyHash = group.compoundKeyHash.hashCode()
        val localMap = group.currentLocalMap()
        val materializedModifier = androidx.compose.ui.c.c(group, rootModifier)
        val nodeFactory = UiNode.Companion.nodeFactory
        group.startReusableNode()
        // A first composition creates the column node; later ones reuse it.
        if (group.inserting) {
            group.createNode(nodeFactory)
        } else {
            group.useNode()
        }
        NodeUpdater.set(group, columnPolicy, UiNode.Companion.setMeasurePolicy)
        NodeUpdater.set(group, localMap, UiNode.Companion.setLocalMap)
        val setKeyHash = UiNode.Companion.setKeyHash
        // The key hash is written only on insert or when it differs from the remembered value.
        if (group.inserting || group.rememberedValue() != keyHash) {
            CompositeKeyHashes.update(keyHash, group, keyHash, setKeyHash)
        }
        NodeUpdater.set(group, materializedModifier, UiNode.Companion.setModifier)
        Spacers.spacer(group, androidx.compose.foundation.layout.f.c(modifier, 22f))

        // This group stays open until the endGroup after the constrained layout.
        group.startReplaceGroup(-1003410150)
        group.startReplaceGroup(212064437)
        group.endGroup(false)

        // Remembered state shared by the measured content block
        val density = group.consume(CompositionLocals.density) as ScreenDensity
        val empty = Composer.Companion.Empty
        // Remembered slots are read in a fixed order. Reordering these blocks would hand each one
        // another block's value.
        var measurerSlot = group.rememberedValue()
        if (measurerSlot === empty) {
            measurerSlot = LayoutMeasurer(density)
            group.updateRememberedValue(measurerSlot)
        }
        val measurer = measurerSlot as LayoutMeasurer
        var storeSlot = group.rememberedValue()
        if (storeSlot === empty) {
            storeSlot = ConstraintStore()
            group.updateRememberedValue(storeSlot)
        }
        val constraintStore = storeSlot as ConstraintStore
        var remeasureSlot = group.rememberedValue()
        if (remeasureSlot === empty) {
            remeasureSlot = StateFactories.mutableState(false)
            group.updateRememberedValue(remeasureSlot)
        }
        val remeasureRequested = remeasureSlot as MutableValue
        var scopeSlot = group.rememberedValue()
        if (scopeSlot === empty) {
            scopeSlot = ConstraintScope(constraintStore)
            group.updateRememberedValue(scopeSlot)
        }
        val constraintScope = scopeSlot as ConstraintScope
        var trackerSlot = group.rememberedValue()
        if (trackerSlot === empty) {
            // A never-equal policy makes every write, even of Unit, invalidate readers.
            val state = ValueState(Unit, EqualityPolicies.never)
            group.updateRememberedValue(state)
            trackerSlot = state
        }
        val contentTracker = trackerSlot as MutableValue
        // The policy is rebuilt whenever the measurer instance changes.
        val policyChanged = group.changedInstance(measurer) or group.changedInt(257)
        var policySlot = group.rememberedValue()
        if (policyChanged || policySlot === empty) {
            policySlot = FidelityMeasurePolicy(contentTracker, measurer, constraintScope, remeasureRequested)
            group.updateRememberedValue(policySlot)
        }
        val measurePolicy = policySlot as LayoutMeasurePolicy
        var helpersSlot = group.rememberedValue()
        if (helpersSlot === empty) {
            helpersSlot = FidelityHelpersChanged(remeasureRequested, constraintScope)
            group.updateRememberedValue(helpersSlot)
        }
        val onHelpersChanged = helpersSlot as Function0<*>
        val measurerChanged = group.changedInstance(measurer)
        var semanticsSlot = group.rememberedValue()
        if (measurerChanged || semanticsSlot === empty) {
            semanticsSlot = FidelitySemantics(measurer)
            group.updateRememberedValue(semanticsSlot)
        }
        Layouts.layout(
            Semantics.semantics(modifier, false, semanticsSlot as Function1<*, *>),
            ComposableLambdas.composableLambda(
                1200550679,
                FidelityConstraintContent(contentTracker, constraintStore, onHelpersChanged),
                group
            ),
            measurePolicy,
            group,
            48
        )
        group.endGroup(false)

        val weightBase = androidx.compose.foundation.layout.f.c(modifier, 0f)
        // With weight 1.0 this check always passes; a weight of zero or less would fail.
        if (!(1.0f > 0.0)) {
            Preconditions.fail("invalid weight; must be greater than zero")
        }
        Spacers.spacer(group, weightBase.then(LayoutWeightElement(1.0f, true)))
        // The same 32 is used for the spacer and passed again to the button modifier.
        val bottomSpacing = 32f
        Spacers.spacer(group, androidx.compose.foundation.layout.f.c(modifier, bottomSpacing))
        val buttonModifier = androidx.compose.foundation.layout.e.j(
            androidx.compose.foundation.layout.e.h(modifier, 16f, 0.0f, 2),
            0.0f, 0.0f, 0.0f, bottomSpacing, 7
        )
        // The mask covers the callback slot. A value of 16384 means ctaRequest changed, so the
        // click wrapper is rebuilt around the new callback.
        val ctaChanged = (0xe000 and dirty) == 16384
        var clickSlot = group.rememberedValue()
        if (ctaChanged || clickSlot === empty) {
            clickSlot = FidelityCtaClick(ctaRequest)
            group.updateRememberedValue(clickSlot)
        }
        // Shifting by 3 moves the redirect label's flags (0x380) into the button's 0x1c00 slot.
        AppButtons.primaryButton(
            buttonModifier, false, clickSlot as Function0<*>, R.string.screen_create_fidelity_redirect_cta,
            false, 0.0f, 0L, null, group, ((dirty shl 3) and 0x1c00) or 6, 498
        )
        group.endGroup(true)
    } else {
        // Nothing changed, so the previous output is kept as is.
        group.skipToGroupEnd()
    }
    val scope = group.endRestartGroup()
    if (scope != null) {
        // When invalidated, the function reruns with the original flags and callback.
        scope.block = FidelityCardRestart(changed, ctaRequest)
    }
}
