/*
 * The button choices, each carrying a lowercase string value.
 */
package com.lanlevio.brookies.util

enum class BrookiesButtonEnum(var value: String) {
    ALLOW("allow"),
    DENY("deny"),
    DETAILS("details")
}
