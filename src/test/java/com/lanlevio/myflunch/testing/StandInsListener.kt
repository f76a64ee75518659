/*
 * A JUnit RunListener whose testRunStarted callback, fired once per run before any test, calls
 * AndroidKeyStoreStandIn.install.
 */
package com.lanlevio.myflunch.testing

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

// Registered with surefire: installs the device stand-ins before the first test creates the app.
class StandInsListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        AndroidKeyStoreStandIn.install()
    }
}
