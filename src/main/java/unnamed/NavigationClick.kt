/*
 * Because showNavigation is captured at construction, a change to the flag takes effect only
 * through a new instance.
 */
package unnamed

/** The row icon's click: [onClickNavigation] runs only while the navigation is shown. */
class NavigationClick(
    private val onClickNavigation: Function0<*>,
    private val showNavigation: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (showNavigation) onClickNavigation.invoke()
    }
}
