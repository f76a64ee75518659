/*
 * Function object that navigates the navigator to the given string.
 */
package unnamed

class StringHandlerReference(val navigator: AppNavigator) : (String) -> Unit {
    override fun invoke(value: String) {
        navigator.navigate(value)
    }
}
