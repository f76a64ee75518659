package unnamed

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.ui.Modifier
import dev.Flunch1.R

fun EditEmailScreen(
    modifier: Modifier,
    oldEmail: String,
    newEmail: String,
    onNewEmailChanged: (String) -> Unit,
    confirmEmail: String,
    onConfirmEmailChanged: (String) -> Unit,
    onBackRequested: () -> Unit,
    onUpdateEmailRequested: () -> Unit,
    allFieldsMandatoryError: Boolean,
    parentComposer: Composer,
    i: Int
) {
    val composer = parentComposer.startRestartGroup(-2140235126)
    // Each parameter takes a two-bit field: the higher bit when the value changed, the lower when
    // it did not. For example, oldEmail gives 32 or 16, and allFieldsMandatoryError gives 67108864
    // or 33554432.
    val flags = (i or 6) or
        (if (composer.changedValue(oldEmail)) 32 else 16) or
        (if (composer.changedValue(newEmail)) 256 else 128) or
        (if (composer.changedInstance(onNewEmailChanged)) 2048 else 1024) or
        (if (composer.changedValue(confirmEmail)) 16384 else 8192) or
        (if (composer.changedInstance(onConfirmEmailChanged)) 131072 else 65536) or
        (if (composer.changedInstance(onBackRequested)) 1048576 else 524288) or
        (if (composer.changedInstance(onUpdateEmailRequested)) 8388608 else 4194304) or
        (if (composer.changedFlag(allFieldsMandatoryError)) 67108864 else 33554432)

    var modifier = modifier
    // 38347923 keeps bit 0 plus the changed/unchanged bits of every field. The second argument is
    // true unless the result is exactly 38347922, which is the all-unchanged pattern.
    if (composer.shouldExecute(flags and 1, (flags and 38347923) != 38347922)) {
        modifier = Modifier
        val ui = composer.consume(FormLocals.formState) as FormState
        val moduleModifier: Modifier =
            StateCollector.decorate(
                androidx.compose.foundation.layout.e.g(modifier, 16f, 32f)
            )
        val measurePolicy = ColumnLayouts.measurePolicy(Arrangements.standard, Alignments.Defaults.start, composer, 0)
        val currentCompositeKeyHash: Int = composer.compoundKeyHash.hashCode()
        val compositionLocalMap: CompositionLocalMap = composer.currentLocalScope()
        val materialized: Modifier = androidx.compose.ui.c.c(composer, moduleModifier)
        val factory = ComposeNode.Ops.factory
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposeUpdater.set(composer, measurePolicy, ComposeNode.Ops.setMeasurePolicy)
        ComposeUpdater.set(composer, compositionLocalMap, ComposeNode.Ops.setLocalMap)
        val setKeyHash = ComposeNode.Ops.setKeyHash
        if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
            NodeKeySync.syncKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setKeyHash)
        }
        ComposeUpdater.set(composer, materialized, ComposeNode.Ops.setModifier)
        var text: String = StringResources.get(composer, R.string.screen_edit_email_title)
        var style = ColorScheme.titleStyle
        TextComposable.render(
            text,
            null,
            ColorPalette.text,
            0L,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            style,
            composer,
            384,
            1572864,
            65530
        )
        CardHeaderContent.space(composer, androidx.compose.foundation.layout.f.c(modifier, 32f))
        FormStateLabels.show(
            R.string.screen_edit_email_old_label,
            0,
            oldEmail,
            ColorScheme.labelStyle,
            false,
            composer,
            (flags shl 3) and 896 or 3078,
            18
        )
        CardHeaderContent.space(composer, androidx.compose.foundation.layout.f.c(modifier, 32f))
        text = StringResources.get(composer, R.string.common_all_fields_mandatory)
        style = ColorScheme.hintStyle
        TextComposable.render(
            text,
            null,
            ColorPalette.text,
            0L,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            style,
            composer,
            384,
            1572864,
            65530
        )
        CardHeaderContent.space(composer, androidx.compose.foundation.layout.f.c(modifier, 8f))
        // Options are rebuilt on each pass, and the same values are used for both email fields.
        val textFieldOptions = TextFieldOptions(6, 0, 123)
        val shiftedFlags = flags shr 6
        val commonFlags = shiftedFlags and 3670016
        // Bits are moved into the callee's slots: onNewEmailChanged goes to slot 1 (shr 6, mask
        // 112), newEmail stays in slot 2 (mask 896), and allFieldsMandatoryError shifts into slot
        // 6 (mask 3670016).
        TextFieldComposable.show(
            null, onNewEmailChanged, newEmail, false, R.string.screen_edit_email_new_email, 0, allFieldsMandatoryError, null, false, null, textFieldOptions, null, null, false,
            composer,
            (shiftedFlags and 112) or 24576 or (flags and 896) or commonFlags,
            6,
            15273
        )
        CardHeaderContent.space(composer, androidx.compose.foundation.layout.f.c(modifier, 8f))
        // Same layout as above, but onConfirmEmailChanged comes from shr 12 and confirmEmail from
        // shr 6.
        TextFieldComposable.show(
            null, onConfirmEmailChanged, confirmEmail, false, R.string.screen_edit_email_confirm_email, 0, allFieldsMandatoryError, null, false, null, TextFieldOptions(6, 0, 123), null, null, false,
            composer,
            ((flags shr 12) and 112) or 24576 or (shiftedFlags and 896) or commonFlags,
            6,
            15273
        )
        CardHeaderContent.space(composer, androidx.compose.foundation.layout.f.c(modifier, 32f))
        // Enabled only when both fields are non-blank and no mandatory-field error is shown.
        val updateEnabled: Boolean = !(StringChecks.isBlank(newEmail) || StringChecks.isBlank(confirmEmail) || allFieldsMandatoryError)
        // 29360128 masks onUpdateEmailRequested's field, and a value of 8388608 means it changed.
        // The remembered action is rebuilt when it changed, when ui is a new instance, or when
        // nothing is stored yet.
        val updateChanged = composer.changedInstance(ui) or ((flags and 29360128) == 8388608)
        var updateAction = composer.rememberedValue()
        if (updateChanged || (updateAction === Composer.Sentinels.EMPTY)) {
            updateAction = UpdateEmailAction(ui, onUpdateEmailRequested)
            composer.updateRememberedValue(updateAction)
        }
        ButtonsKt.button(null, updateEnabled, updateAction as () -> Unit, R.string.screen_edit_email_confirm_cta, false, 0f, 0L, null, composer, 3072, 497)
        CardHeaderContent.space(composer, androidx.compose.foundation.layout.f.c(modifier, 12f))
        val horizontalAlignElement = HorizontalAlignElement(Alignments.Defaults.center)
        // 3670016 masks onBackRequested's field, and a value of 1048576 means it changed.
        val backChanged = (flags and 3670016) == 1048576
        var downPressed = composer.rememberedValue()
        if (backChanged || downPressed === Composer.Sentinels.EMPTY) {
            downPressed = BackAction(onBackRequested)
            composer.updateRememberedValue(downPressed)
        }
        val cancelModifier = ButtonClickable.clickable(0, composer, horizontalAlignElement, downPressed as () -> Unit)
        TextComposable.render(
            StringResources.get(composer, R.string.common_cancel),
            androidx.compose.foundation.layout.e.f(cancelModifier, 16f),
            ColorPalette.text,
            0L,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            ColorScheme.linkStyle,
            composer,
            384,
            1572864,
            65528
        )
        composer.end(true)
    } else {
        // Nothing changed, so the previously emitted column is kept as is.
        composer.skipToGroupEnd()
        modifier = modifier
    }
    // A null scope means nothing can restart this group. Otherwise the restarter re-runs the
    // screen with the same arguments and the caller's original i.
    val scope = composer.endRestartGroup() ?: return
    scope.updateBlock = EditEmailRestarter(
        modifier, oldEmail, newEmail, onNewEmailChanged, confirmEmail, onConfirmEmailChanged, onBackRequested, onUpdateEmailRequested, allFieldsMandatoryError, i
    )
}
