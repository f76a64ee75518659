/*
 * Each invoke builds a new Gson with default settings.
 */
package unnamed

import com.google.gson.Gson

/** The initializer ApiServiceProvider hands to `lazy`; the value is never read. */
class LazyValueInitializer : () -> Gson {
    override fun invoke(): Gson = Gson()
}
