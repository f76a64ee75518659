/*
 * Passes the Settings held in settingsRef to the connection listener's onSettings; the element is
 * read and cast only when invoked, and a null or non-Settings value makes the cast throw.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Settings
import kotlin.jvm.internal.Ref

class SettingsCallback(
    val connection: Http2Connection,
    val settingsRef: Ref.ObjectRef<*>,
) : Function0<Unit> {

    override fun invoke() {
        connection.listener.onSettings(connection, settingsRef.element as Settings)
    }
}
