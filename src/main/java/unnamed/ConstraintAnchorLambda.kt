/*
 * Links the scope's anchorable to its parent's anchor with a 0 margin, passing 6 as the last
 * argument.
 */
package unnamed

object ConstraintAnchorLambda : (ConstraintScope) -> Unit {
    override fun invoke(scope: ConstraintScope) {
        val anchor: ConstraintLayoutScope.ConstraintAnchor = scope.parent.anchor
        ConstraintDimensionUtils.linkTo(scope.anchorable, anchor, 0.0f, 6)
    }
}
