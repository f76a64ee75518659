/*
 * Three composable toast functions written against UiComposer's restart-group calls. Each one
 * packs per-parameter change flags into a dirty int and skips its body when the tested parameters
 * read as unchanged; otherwise it emits its toast. endRestartGroup then gets a restart block
 * holding the arguments so the function can run again. showErrorToast remembers a ToastHostState
 * and a coroutine scope and shows the label from an effect, while showLabel and showLabelAction
 * draw a toastBar directly.
 */
package unnamed

import androidx.compose.ui.Modifier
import kotlin.coroutines.EmptyCoroutineContext

@Deprecated(
    message = "Use ErrorToastComponent instead",
    replaceWith = ReplaceWith("ErrorToastComponent(modifier = modifier, handler =, uiState =)", "com.lanlevio.myflunch.component.error_toast.ErrorToastComponent"),
)
fun showErrorToast(
    modifier: Modifier,
    errorLabel: String,
    isErrorShown: Boolean,
    errorShown: Function0<Unit>,
    composer: UiComposer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(-1395657612)

    // Each parameter gets its own bit slot, holding the higher value (4, 32, 256) when the
    // composer reports a change and the lower one (2, 16, 128) when not. The caller's changed bits
    // are merged in.
    val flags = (if (restartComposer.changed(modifier)) 4 else 2) or changed or
        (if (restartComposer.changed(errorLabel)) 32 else 16) or
        (if (restartComposer.changed(isErrorShown)) 256 else 128)
    // The callback is only probed when the caller left bits 0xc00 empty; otherwise the caller's
    // bits for it are kept as given.
    val dirty = if ((changed and 0xc00) == 0) {
        flags or (if (restartComposer.changedInstance(errorShown)) 2048 else 1024)
    } else {
        flags
    }

    // (dirty and 0x493) equals 1170 (2+16+128+1024) only when all four slots hold their unchanged
    // value and bit 0 is clear.
    if (restartComposer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        val empty = UiComposer.Empty

        // Remembered values are read in a fixed order (host state, then scope, then effect), and
        // that order must hold on every run so each read gets its own slot.
        var stateValue = restartComposer.rememberedValue()
        if (stateValue == empty) {
            stateValue = ToastHostState()
            restartComposer.updateRememberedValue(stateValue)
        }
        val toastState = stateValue as ToastHostState

        var scopeValue = restartComposer.rememberedValue()
        if (scopeValue == empty) {
            scopeValue = createCoroutineScope(EmptyCoroutineContext, restartComposer)
            restartComposer.updateRememberedValue(scopeValue)
        }
        val scope = scopeValue as UiCoroutineScope

        // The effect block is rebuilt when the scope, flag, label or callback changes.
        val invalid = restartComposer.changedInstance(scope) or
            ((dirty and 0x380) == 256) or
            ((dirty and 0x70) == 32) or
            ((dirty and 0x1c00) == 2048)
        // Each masked test matches a slot's changed value; for example, (dirty and 0x380) == 256
        // means isErrorShown changed.
        var effect = restartComposer.rememberedValue()
        if (invalid || effect == empty) {
            val block: suspend UiCoroutineScope.() -> Unit = {
                launchCoroutine(scope, null, null, {
                    // The toast and the callback run only while isErrorShown is true, and
                    // errorShown runs after the show call.
                    if (isErrorShown) {
                        ToastHostState.show(toastState, errorLabel)
                        errorShown()
                    }
                }, 3)
            }
            restartComposer.updateRememberedValue(block)
            effect = block
        }

        @Suppress("UNCHECKED_CAST")
        launchedEffect(restartComposer, isErrorShown, effect as suspend UiCoroutineScope.() -> Unit)

        // Shifting by 3 moves the modifier flags from bits 1–3 into bits 4–6 (mask 0x70), the slot
        // of toastHost's second argument; 0x186 supplies the other flags.
        toastHost(
            toastState,
            modifier,
            rememberLambda(-518415487, ErrorToastContent(isErrorShown), restartComposer),
            restartComposer,
            ((dirty shl 3) and 0x70) or 0x186
        )
    } else {
        restartComposer.skipToGroupEnd()
    }

    // endRestartGroup can return null, and then no restart block is stored.
    val restartScope = restartComposer.endRestartGroup()
    if (restartScope != null) {
        restartScope.block = ErrorToastRestart(modifier, errorLabel, isErrorShown, errorShown, changed)
    }
}

fun showLabel(
    label: String,
    modifier: Modifier.Companion,
    backgroundColor: Long,
    textColor: Long,
    composer: UiComposer,
    changed: Int
) {
    var background = backgroundColor
    var text = textColor
    val restartComposer = composer.startRestartGroup(1163361656)

    // 0xdb0 fills the modifier, background and text slots with fixed bits, which contribute 1168
    // under mask 0x493. The test reaches 1170 only when label adds 2, so only label is compared.
    val dirty = changed or (if (restartComposer.changed(label)) 4 else 2) or 0xdb0

    val usedModifier: Modifier.Companion
    if (restartComposer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        usedModifier = Modifier
        // When the body runs, the colors come from toastBackground and toastText instead of the
        // arguments, and these values go into the restart block.
        background = toastBackground
        text = toastText

        toastBar(
            androidx.compose.foundation.layout.f.b(clipTo(usedModifier, roundedShape(16)), 0.0f, 54, 1),
            null,
            null,
            null,
            background,
            0L,
            0L,
            0L,
            rememberLambda(-761910829, LabelToastContent(label, text), restartComposer),
            restartComposer,
            805502976,
            478
        )
    } else {
        restartComposer.skipToGroupEnd()
        // On a skip, the incoming modifier and colors are what the restart block keeps.
        usedModifier = modifier
    }

    val restartScope = restartComposer.endRestartGroup()
    if (restartScope != null) {
        restartScope.block = LabelToastRestart(label, usedModifier, background, text, changed)
    }
}

fun showLabelAction(
    label: String,
    modifier: Modifier,
    backgroundColor: Long,
    textColor: Long,
    action: Function0<Unit>,
    actionTitle: String,
    composer: UiComposer,
    changed: Int
) {
    var background = backgroundColor
    var text = textColor
    val restartComposer = composer.startRestartGroup(-2094763391)

    // 0xd80 fixes the background and text slots, so the label, modifier, action and actionTitle
    // flags decide the skip.
    val dirty = changed or (if (restartComposer.changed(label)) 4 else 2) or
        (if (restartComposer.changed(modifier)) 32 else 16) or 0xd80 or
        (if (restartComposer.changedInstance(action)) 16384 else 8192) or
        (if (restartComposer.changed(actionTitle)) 131072 else 65536)

    // 74898 is 2+16+128+1024+8192+65536, the unchanged bit of every slot under mask 0x12493.
    if (restartComposer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
        background = toastBackground
        text = toastText

        // The modifier is clipped to a rounded shape of 16 before it reaches toastBar.
        toastBar(
            clipTo(modifier, roundedShape(16)),
            rememberLambda(-2038329266, ToastActionButton(actionTitle, action), restartComposer),
            null,
            null,
            background,
            0L,
            0L,
            0L,
            rememberLambda(-1436031674, ActionToastContent(label, text), restartComposer),
            restartComposer,
            805503024,
            476
        )
    } else {
        restartComposer.skipToGroupEnd()
    }

    // The restart block captures the colors as reassigned above, along with the original label,
    // modifier, action and title.
    val restartScope = restartComposer.endRestartGroup()
    if (restartScope != null) {
        restartScope.block = ActionToastRestart(label, modifier, background, text, action, actionTitle, changed)
    }
}
