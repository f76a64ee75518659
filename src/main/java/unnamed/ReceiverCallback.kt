/*
 * Function reference whose invoke casts the bound receiver to ClickReceiver and calls onClick. A
 * receiver of any other type fails the cast.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class ReceiverCallback(arity: Int, boundReceiver: Any?, ownerClass: Class<*>, functionName: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, boundReceiver, ownerClass, functionName, signature, flags), Function0<Unit> {
    override fun invoke() {
        (receiver as ClickReceiver).onClick()
    }
}
