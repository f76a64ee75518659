/*
 * Returns the result of StringExtensions.startsWith on the current thread name, read from
 * ThreadContext on each call, against the prefix "Firebase Blocking Thread #".
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class BlockingThreadNameProvider(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    () -> Any? {

    override fun invoke(): Any? {
        val threadName: String = ThreadContext.Companion.threadName
        return StringExtensions.startsWith(threadName, "Firebase Blocking Thread #")
    }
}
