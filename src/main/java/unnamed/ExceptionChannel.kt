/*
 * Holds a final Throwable and passes Int.MAX_VALUE to the Result2 constructor.
 */
package unnamed

class ExceptionChannel<T>(val finalException: Throwable) : Result2<T>(Int.MAX_VALUE)
