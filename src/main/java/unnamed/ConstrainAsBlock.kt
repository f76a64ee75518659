/*
 * Constraint block that places an element below the given reference and aligns its start with the
 * parent's start.
 */
package unnamed

class ConstrainAsBlock(
    val reference: LayoutReference
) : (ConstraintScope) -> Unit {
    override fun invoke(p0: ConstraintScope) {
        val constrainedAsBlock = reference
        HorizontalLinks.linkTo(p0.top, constrainedAsBlock.bottom, 4, 4)
        val parentStart = p0.parent.start
        VerticalLinks.linkTo(p0.start, parentStart, 0.0f, 6)
    }
}
