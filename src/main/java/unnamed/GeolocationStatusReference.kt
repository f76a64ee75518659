/*
 * A callable function reference that passes a GeolocationComponentStatus to setStatus on its bound
 * receiver; the cast throws if the receiver is not a LocationProvider.
 */
package unnamed

import com.lanlevio.myflunch.model.geolocation.GeolocationComponentStatus

import kotlin.jvm.internal.FunctionReferenceImpl

internal class GeolocationStatusReference(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags),
    Function1<GeolocationComponentStatus, Any?> {
    override operator fun invoke(p0: GeolocationComponentStatus) {
        (receiver as LocationProvider).setStatus(p0)
    }
}
