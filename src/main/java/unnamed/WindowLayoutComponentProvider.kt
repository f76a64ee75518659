/*
 * Holds the window layout component, created on the first getComponent call and cached even when
 * null. It also wraps extension checks so that a missing class or method counts as unsupported.
 */
package unnamed

import androidx.window.extensions.layout.WindowLayoutComponent

object WindowLayoutComponentProvider {

    private val lazyComponent by lazy {
        WindowLayoutComponentInitializer.createComponent()
    }

    fun getComponent(): WindowLayoutComponent? = lazyComponent

    fun isExtensionSupported(provider: () -> Boolean): Boolean {
        return try {
            provider.invoke()
        } catch (ex: ClassNotFoundException) {
            false
        } catch (ex: NoSuchMethodException) {
            false
        }
    }
}
