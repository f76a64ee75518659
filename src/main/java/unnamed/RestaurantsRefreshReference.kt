package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class RestaurantsRefreshReference(arity: Int, receiver: Any?, ownerClass: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), Function0<Unit> {
    override fun invoke() {
        // The receiver must be an ActionHolder; anything else throws ClassCastException.
        NavigationUtils.navigate((this.receiver as ActionHolder).navController, "restaurants")
    }
}
