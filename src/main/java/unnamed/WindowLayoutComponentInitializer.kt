/*
 * Builds the window layout component only after four extension checks pass on this class's loader.
 * A missing loader, any failed check, or an UnsupportedOperationException from the extensions
 * provider yields null.
 */
package unnamed

import androidx.window.extensions.WindowExtensionsProvider
import androidx.window.extensions.layout.WindowLayoutComponent

object WindowLayoutComponentInitializer {

    fun createComponent(): WindowLayoutComponent? {
        val loader = WindowLayoutComponentProvider::class.java.classLoader
        // The checks stop at the first failure because || short-circuits. Each check runs through
        // isExtensionSupported, which turns a missing class or method into false.
        if (loader == null ||
            !WindowLayoutComponentProvider.isExtensionSupported(WindowExtensionCheck1(loader)) ||
            !WindowLayoutComponentProvider.isExtensionSupported(WindowExtensionCheck2(loader)) ||
            !WindowLayoutComponentProvider.isExtensionSupported(WindowExtensionCheck3(loader)) ||
            !WindowLayoutComponentProvider.isExtensionSupported(WindowExtensionCheck4(loader))
        ) {
            return null
        }
        return try {
            WindowExtensionsProvider.getWindowExtensions().windowLayoutComponent
        } catch (e: UnsupportedOperationException) {
            null
        }
    }
}
