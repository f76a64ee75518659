/*
 * A one-argument function object that returns its Boolean argument unchanged.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object BooleanIdentityLambda : Lambda<Boolean>(1), Function1<Boolean, Boolean> {
    override operator fun invoke(value: Boolean): Boolean {
        return value
    }
}
