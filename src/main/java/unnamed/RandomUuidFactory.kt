/*
 * A singleton function that returns a new random UUID on each call.
 */
package unnamed

import java.util.UUID

object RandomUuidFactory : () -> UUID {
    override operator fun invoke(): UUID = UUID.randomUUID()
}
