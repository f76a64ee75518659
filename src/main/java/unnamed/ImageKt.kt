/*
 * Composes an image as a single layout node. It first works out which parameters changed and skips
 * the body when nothing did. Otherwise it fills in defaults, adds a content-description semantics
 * block when a label is given, and builds a clipped painter modifier. The node is created on
 * insert or reused, then its measure policy, locals, modifier and key hash are set. Finally it
 * registers an ImageRestart with the same arguments so the call can be replayed.
 */
package unnamed

import androidx.compose.ui.Modifier

@Suppress("UNCHECKED_CAST")
fun drawPainter(
    fb: ResourcePainter,
    label: String?,
    modifier: Modifier,
    align: ImageAlignment?,
    contentA: ContentScaleMode?,
    alpha: Float,
    hsla: TintFilter?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val restartComposer = composer.startRestartGroup(1142754848)
    // Change flags per parameter; bits of `defaults` mark parameters left at their default.
    var flags = (if (restartComposer.changedInstance(fb)) 4 else 2) or changed
    // Fields per parameter are label 0x30, modifier 0x180, align 0xc00, contentA 0x6000, alpha
    // 0x30000 and hsla 0x180000. A field the caller left at zero is filled by asking the composer:
    // the higher bit means changed, the lower bit unchanged. For example, changed = 0 with an
    // unchanged label adds 16.
    if (changed and 0x30 == 0) {
        flags = flags or if (restartComposer.changed(label)) 32 else 16
    }
    val defaultModifier = defaults and 4
    var modifier2: Modifier
    if (defaultModifier != 0) {
        // A defaulted parameter gets both bits of its field, so no comparison is made for it; its
        // value is replaced in the body.
        flags = flags or 0x180
        modifier2 = modifier
    } else if (changed and 0x180 == 0) {
        modifier2 = modifier
        flags = flags or if (restartComposer.changed(modifier)) 256 else 128
    } else {
        modifier2 = modifier
    }
    val defaultAlign = defaults and 8
    var align2: ImageAlignment?
    if (defaultAlign != 0) {
        flags = flags or 0xc00
        align2 = align
    } else if (changed and 0xc00 == 0) {
        align2 = align
        flags = flags or if (restartComposer.changed(align)) 2048 else 1024
    } else {
        align2 = align
    }
    val defaultScale = defaults and 0x10
    if (defaultScale != 0) {
        flags = flags or 0x6000
    } else if (changed and 0x6000 == 0) {
        flags = flags or if (restartComposer.changed(contentA)) 16384 else 8192
    }
    // 0x30000 fills alpha's field without comparing it. 0x1b0000 also fills hsla's field when the
    // filter is defaulted.
    var m = 0x30000 or flags
    val defaultFilter = defaults and 0x40
    var filter: TintFilter?
    if (defaultFilter != 0) {
        m = 0x1b0000 or flags
        filter = hsla
    } else if (0x180000 and changed == 0) {
        filter = hsla
        m = m or if (restartComposer.changed(hsla)) 1048576 else 524288
    } else {
        filter = hsla
    }
    var alpha2 = alpha
    val scale: ContentScaleMode?
    if (restartComposer.shouldExecute(m and 1, m and 0x92493 != 599186)) {
        var semantics: Modifier = Modifier
        if (defaultModifier != 0) {
            modifier2 = semantics
        }
        if (defaultAlign != 0) {
            align2 = Alignments.Defaults.center
        }
        scale = if (defaultScale != 0) {
            ContentScaleMode.Defaults.fit
        } else {
            contentA
        }
        if (defaultFilter != 0) {
            filter = null
        }
        if (label != null) {
            restartComposer.startReplaceableGroup(1899234820)
            // Label's field equals 32 only when the composer found the label changed, which forces
            // a new DescriptionSemantics block.
            val invalid = m and 0x70 == 32
            var currentValue2 = restartComposer.rememberedValue()
            if (invalid || currentValue2 === Composer.Empty) {
                currentValue2 = DescriptionSemantics(label, 1)
                restartComposer.updateRememberedValue(currentValue2)
            }
            semantics = SemanticsModifiers.semantics(semantics, false, currentValue2 as (Any?) -> Unit)
            restartComposer.end(false)
        } else {
            restartComposer.startReplaceableGroup(1899393602)
            restartComposer.end(false)
        }
        val d = androidx.compose.ui.draw.b.a(
            ClipModifiers.clipToBounds(modifier2.then(semantics)),
            fb,
            align2,
            scale,
            1.0f,
            filter,
            2
        )
        var currentValue3 = restartComposer.rememberedValue()
        if (currentValue3 === Composer.Empty) {
            currentValue3 = ImageMeasurePolicy.instance
            restartComposer.updateRememberedValue(currentValue3)
        }
        val policy = currentValue3 as MeasureRule?
        val i5 = restartComposer.compoundKeyHash.hashCode()
        val modifier10 = androidx.compose.ui.c.c(restartComposer, d)
        val map = restartComposer.currentLocalMap()
        val construct = UiNode.Setters.create
        restartComposer.startReusableNode()
        if (restartComposer.isInserting) {
            restartComposer.createNode(construct)
        } else {
            restartComposer.useNode()
        }
        ComposeUpdater.set(restartComposer, policy, UiNode.Setters.setMeasurePolicy)
        ComposeUpdater.set(restartComposer, map, UiNode.Setters.setLocalMap)
        ComposeUpdater.set(restartComposer, modifier10, UiNode.Setters.setModifier)
        val setCompositeKeyHash = UiNode.Setters.setCompositeKeyHash
        // The compound key hash is written when inserting, or when the remembered value no longer
        // matches the current hash.
        if (restartComposer.isInserting || restartComposer.rememberedValue() != i5) {
            NodeSyncHelper.sync(i5, restartComposer, i5, setCompositeKeyHash)
        }
        restartComposer.end(true)
        alpha2 = 1.0f
    } else {
        restartComposer.skipToGroupEnd()
        scale = contentA
    }
    // ImageRestart keeps the caller's original changed and defaults values, so a replay recomputes
    // the flags the same way.
    val endRestartGroup = restartComposer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateBlock =
            ImageRestart(fb, label, modifier2, align2, scale, alpha2, filter, changed, defaults)
    }
}
