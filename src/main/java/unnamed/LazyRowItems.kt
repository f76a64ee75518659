/*
 * Adds three items to a lazy scope in fixed order, each wrapping a content block built from one of
 * the three AuthState values.
 */
package unnamed

class LazyRowItems(
    val firstState: AuthState,
    val secondState: AuthState,
    val thirdState: AuthState
) : (LazyItemsScope) -> Unit {
    override fun invoke(scope: LazyItemsScope) {
        scope.addItem(ComposableBlock(1372379542, true, FirstItemContent(firstState)))
        scope.addItem(ComposableBlock(2023611149, true, ConditionalContentItem(secondState)))
        scope.addItem(ComposableBlock(-1264433458, true, ThirdItemContent(thirdState)))
    }
}
