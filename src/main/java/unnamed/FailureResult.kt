/*
 * Result2 subclass that carries the Throwable readException along with the integer passed up to
 * Result2.
 */
package unnamed

class FailureResult<T>(i: Int, val readException: Throwable) : Result2<T>(i)
