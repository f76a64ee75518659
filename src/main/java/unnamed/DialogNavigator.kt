/*
 * Dialog navigator. restore pushes saved entries in list order. popBackStackTo pops the target
 * entry and then removes every entry that comes after it in the back stack.
 */
package unnamed

@ComposableSlot.Navigator("dialog")
class DialogNavigator : ComposableSlot() {

    override fun createState(): DialogNodeBase = DialogState(this)

    override fun restore(
        entries: List<BackStackEntry>,
        navigatorState: NavigatorState
    ) {
        for (it in entries) {
            state.push(it)
        }
    }

    override fun popBackStackTo(entry: BackStackEntry, inclusive: Boolean) {
        // 弹出特定条目
        state.pop(entry, inclusive)
        // 移除特定条目之上的所有条目
        val index = state.backStack.value.indexOf(entry)
        for ((i, it) in state.backStack.value.withIndex()) {
            if (i > index) {
                state.remove(it)
            }
        }
    }


    class DialogState(navigator: DialogNavigator) : DialogNodeBase(navigator), DialogScope {
        val stack = ArrayStack<BackStackEntry>(7)
        val scope = DialogDefaults.content
    }
}
