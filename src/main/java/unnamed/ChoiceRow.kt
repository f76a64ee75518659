/*
 * Draws a two-option segmented row: a rounded, bordered row node with two equal-weight boxes. Each
 * box is filled with the selected or unselected color and shows a centered label. The function
 * runs inside a restart group and compares its parameters with the composer to decide whether to
 * rebuild the body or skip it. It then registers a block that replays the same call. Every node
 * follows one sequence: start a reusable node, create or reuse it, then set the measure policy,
 * local map, key hash and modifier. Click handlers live in remembered slots and are rebuilt only
 * when their inputs change.
 */
package unnamed

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Modifier

fun ChoiceRow(
    modifier: Modifier,
    selectedColor: Long,
    unselectedColor: Long,
    borderColor: Long,
    textColor: Long,
    leftLabel: String,
    rightLabel: String,
    leftSelected: Boolean,
    rightSelected: Boolean,
    onRightSelectionChanged: (Boolean) -> Unit,
    onLeftSelectionChanged: (Boolean) -> Unit,
    composer: ComposerApi,
    changed: Int
) {
    // These are mutable copies of the colors. When the body runs, they are overwritten from
    // ChoiceColors, and border takes the unselected color. The restart block receives these
    // copies, not the caller's arguments.
    var selected = selectedColor
    var unselected = unselectedColor
    var border = borderColor
    var text = textColor
    // Every start below must be closed before endRestartGroup: the row and both boxes each end
    // with end(true).
    val group = composer.startRestartGroup(-1425903739)
    // Change flags of the parameters, packed as in the caller's bitmask
    val dirty = changed or (if (group.changed(modifier)) 4 else 2) or 0x6db0 or
        (if (group.changed(leftLabel)) 131072 else 65536) or
        (if (group.changed(rightLabel)) 1048576 else 524288) or
        (if (group.changedFlag(leftSelected)) 8388608 else 4194304) or
        (if (group.changedFlag(rightSelected)) 67108864 else 33554432) or
        (if (group.changedInstance(onRightSelectionChanged)) 536870912 else 268435456)
    // The left callback's flag is kept in a second mask. A value of 4 means the instance differs
    // from the remembered one, and 2 means it is the same.
    val dirty1 = if (group.changedInstance(onLeftSelectionChanged)) 4 else 2
    // The body runs if the masked dirty bits differ from 306783378 or the left-callback flag is
    // not 2. Otherwise skipToGroupEnd keeps the nodes emitted earlier.
    if (group.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 3) != 2)) {
        selected = ChoiceColors.selected
        unselected = ChoiceColors.unselected
        text = ChoiceColors.unselectedText
        // The row takes the caller's modifier, a fixed layout element and a 40f setting. It then
        // gets a 1f border in the selected color and a clip, both with 32f corners, so the
        // children are cut to the same outline.
        val rowModifier = androidx.compose.foundation.layout.f.c(
            modifier.then(androidx.compose.foundation.layout.f.a_4),
            40f
        )
        val cornerRadius = 32f
        val clippedRow = ClipModifiers.clip(
            BorderModifiers.border(rowModifier, 1f, selected, CornerShapes.uniform(cornerRadius)),
            CornerShapes.uniform(cornerRadius)
        )
        // Children are placed from the start and aligned to the top; the weights on the two boxes
        // split the width between them.
        val rowPolicy = RowLayouts.measurePolicy(Arrangements.start, Alignments.defaults.top, group, 0)
        val rowKeyHash = group.compoundKeyHash.hashCode()
        val rowLocals = group.currentLocalMap()
        val rowMaterialized = androidx.compose.ui.c.c(group, clippedRow)
        val nodeFactory = UiNodeFactory.Hooks.nodeFactory
        // Creates the row node on first composition and reuses it afterwards. The setters below
        // must run while this node is current.
        group.startReusableNode()
        if (group.inserting) {
            group.createNode(nodeFactory)
        } else {
            group.useNode()
        }
        val setMeasurePolicy = UiNodeFactory.Hooks.setMeasurePolicy
        NodeUpdater.set(group, rowPolicy, setMeasurePolicy)
        val setLocals = UiNodeFactory.Hooks.setLocals
        NodeUpdater.set(group, rowLocals, setLocals)
        val setKeyHash = UiNodeFactory.Hooks.setKeyHash
        // The key hash is written only on insertion or when the stored value differs, which avoids
        // redundant node updates.
        if (group.inserting || group.rememberedValue() != rowKeyHash) {
            CompositeKeys.update(rowKeyHash, group, rowKeyHash, setKeyHash)
        }
        val setModifier = UiNodeFactory.Hooks.setModifier
        NodeUpdater.set(group, rowMaterialized, setModifier)
        val base = Modifier
        // The selected side is filled with the selected color, and its label is drawn in the
        // unselected color to contrast with that fill.
        val leftBackground = if (leftSelected) selected else unselected
        val rectangle = BasicShapes.rectangle
        val leftBackgroundModifier = androidx.compose.foundation.a.b(base, leftBackground, rectangle)
        if (!(1.0f > 0.0)) {
            PreconditionErrors.raise("invalid weight; must be greater than zero")
        }
        // Weight 1 on both boxes gives each half of the row. The left box uses corner sizes 32,
        // 32, 90, 90 and the right box uses the reverse order.
        val leftClipped = ClipModifiers.clip(
            leftBackgroundModifier.then(
                LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
            ),
            CornerShapes.perCorner(32.0f, 32.0f, 90.0f, 90.0f)
        )
        val fillHeight = androidx.compose.foundation.layout.f.b
        val leftFilled = leftClipped.then(fillHeight)
        // The handler is rebuilt when leftSelected changed (the masked bits equal 8388608, which
        // is set when changedFlag was true) or when the left callback changed (dirty1 bits equal
        // 4). Example: if only leftSelected flips, the first test is true and a new
        // LeftOptionClick captures the new value.
        val leftInvalid = ((dirty and 0x1c00000) == 8388608) or ((dirty1 and 0xe) == 4)
        var leftClick = group.rememberedValue()
        val empty = ComposerApi.Companion.Empty
        // Empty marks a slot that has never been written, so the handler is also created on first
        // composition.
        if (leftInvalid || leftClick == empty) {
            leftClick = LeftOptionClick(onLeftSelectionChanged, leftSelected)
            group.updateRememberedValue(leftClick)
        }
        val leftClickable = androidx.compose.foundation.c.d(leftFilled, null, leftClick as () -> Unit, 15)
        val topStart = Alignments.defaults.topStart
        val leftBoxPolicy = BoxLayouts.measurePolicy(topStart, false)
        val leftKeyHash = group.compoundKeyHash.hashCode()
        val leftLocals = group.currentLocalMap()
        val leftMaterialized = androidx.compose.ui.c.c(group, leftClickable)
        group.startReusableNode()
        if (group.inserting) {
            group.createNode(nodeFactory)
        } else {
            group.useNode()
        }
        NodeUpdater.set(group, leftBoxPolicy, setMeasurePolicy)
        NodeUpdater.set(group, leftLocals, setLocals)
        if (group.inserting || group.rememberedValue() != leftKeyHash) {
            CompositeKeys.update(leftKeyHash, group, leftKeyHash, setKeyHash)
        }
        NodeUpdater.set(group, leftMaterialized, setModifier)
        val boxScope = androidx.compose.foundation.layout.b.a
        val labelStyle = TextStyles.label
        val center = Alignments.defaults.center
        // The label is centered in the box. The expression dirty shr 15 and 0xe moves leftLabel's
        // flag into the callee's mask: 131072 shr 15 = 4 (changed) and 65536 shr 15 = 2
        // (unchanged).
        TextViews.text(
            leftLabel, boxScope.a(base, center), if (leftSelected) unselected else text, 0L, null, null, 0L, null,
            null, 0L, 0, false, 1, 0, null, labelStyle, group, dirty shr 15 and 0xe, 1575936, 57336
        )
        // Closes the left box node.
        group.end(true)
        val rightBackgroundModifier =
            androidx.compose.foundation.a.b(base, if (rightSelected) selected else unselected, rectangle)
        if (!(1.0f > 0.0)) {
            PreconditionErrors.raise("invalid weight; must be greater than zero")
        }
        val rightFilled = ClipModifiers.clip(
            rightBackgroundModifier.then(
                LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
            ),
            CornerShapes.perCorner(90.0f, 90.0f, 32.0f, 32.0f)
        ).then(fillHeight)
        // The right handler follows the same rule, but both flags sit in dirty: 67108864 means
        // rightSelected changed and 536870912 means the right callback changed.
        val rightInvalid = ((dirty and 0xe000000) == 67108864) or ((dirty and 0x70000000) == 536870912)
        var rightClick = group.rememberedValue()
        if (rightInvalid || rightClick == empty) {
            rightClick = RightOptionClick(onRightSelectionChanged, rightSelected)
            group.updateRememberedValue(rightClick)
        }
        val rightClickable = androidx.compose.foundation.c.d(rightFilled, null, rightClick as () -> Unit, 15)
        val rightBoxPolicy = BoxLayouts.measurePolicy(topStart, false)
        val rightKeyHash = group.compoundKeyHash.hashCode()
        val rightLocals = group.currentLocalMap()
        val rightMaterialized = androidx.compose.ui.c.c(group, rightClickable)
        group.startReusableNode()
        if (group.inserting) {
            group.createNode(nodeFactory)
        } else {
            group.useNode()
        }
        NodeUpdater.set(group, rightBoxPolicy, setMeasurePolicy)
        NodeUpdater.set(group, rightLocals, setLocals)
        if (group.inserting || group.rememberedValue() != rightKeyHash) {
            CompositeKeys.update(rightKeyHash, group, rightKeyHash, setKeyHash)
        }
        NodeUpdater.set(group, rightMaterialized, setModifier)
        // The shift is 18 here: 1048576 shr 18 = 4 and 524288 shr 18 = 2, which gives rightLabel's
        // flag.
        TextViews.text(
            rightLabel, boxScope.a(base, center), if (rightSelected) unselected else text, 0L, null, null, 0L, null,
            null, 0L, 0, false, 1, 0, null, labelStyle, group, dirty shr 18 and 0xe, 1575936, 57336
        )
        // Closes the right box and then the row.
        group.end(true)
        group.end(true)
        border = unselected
    } else {
        group.skipToGroupEnd()
    }
    // Re-run this function with the same arguments on recomposition
    val scope = group.endRestartGroup()
    if (scope != null) {
        // After the body has run, a replay passes the ChoiceColors values instead of the caller's
        // colors, along with the original changed mask.
        scope.block = ChoiceRowRestart(
            modifier, selected, unselected, border, text, leftLabel, rightLabel, leftSelected, rightSelected,
            onRightSelectionChanged, onLeftSelectionChanged, changed
        )
    }
}
