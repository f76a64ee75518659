package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class RestaurantsRefreshReference(arity: Int, receiver: Any?, ownerClass: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), Function0<Any?> {
    override fun invoke() {
        // The receiver must be an AppNavigator; anything else throws ClassCastException.
        (this.receiver as AppNavigator).navigate("restaurants")
    }
}
