/*
 * Holds PersonalInfoScreen's arguments so the screen can be called again with a new composer. The
 * Int passed to invoke is ignored, and changedFlags goes through ResourceKeys.updateFlags with bit
 * 1 forced on.
 */
package unnamed

class ScreenContentLambda2(
    val state: PersonalInfoState,
    val onBack: () -> Unit,
    val actions: PersonalInfoActions,
    val scope: ComposableContent,
    val changedFlags: Int,
    val defaultFlags: Int
) : (UiComposer, Int) -> Unit {

    // Re-runs the screen with the changed flags marked for recomposition
    override fun invoke(composer: UiComposer, unused: Int) {
        val changed = ResourceKeys.updateFlags(changedFlags or 1)
        val content = scope
        val onBack = onBack
        val content2 = defaultFlags
        PersonalInfoScreen(state, onBack, actions, content, composer, changed, content2)

    }
}
