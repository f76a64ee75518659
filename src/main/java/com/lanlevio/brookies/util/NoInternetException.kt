/*
 * An IOException that always reports the same fixed no-network message.
 */
package com.lanlevio.brookies.util

import java.io.IOException

class NoInternetException : IOException() {

    override val message: String
        get() = "No network available, please check your WiFi or Data connection"

}
