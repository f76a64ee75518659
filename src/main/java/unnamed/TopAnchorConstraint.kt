/*
 * Links the scope's top to its parent's top edge.
 */
package unnamed

object TopAnchorConstraint : (ConstraintLayoutScope) -> Unit {
    override fun invoke(scope: ConstraintLayoutScope) {
        val topRef = scope.parent.top
        scope.top.linkTo(topRef)
    }
}
