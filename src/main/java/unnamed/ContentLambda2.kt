/*
 * Three-argument callback that opens and closes an empty replace group on the composer, then
 * returns the content it was built with.
 */
package unnamed

import androidx.compose.runtime.Composer

class ContentLambda2(
    val content: ContentResult
) : Function3<ConditionalState.Scope, Composer, Int, Any> {
    override fun invoke(scope: ConditionalState.Scope, composer: Composer, flags: Int): Any {
        composer.startReplaceGroup(955869654)
        composer.endReplaceGroup()
        return this.content
    }
}
