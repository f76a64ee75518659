/*
 * Passes both strings, in order, to the navigator's navigateToRestaurant.
 */
package unnamed

class StringPairForwarder(private val navigator: AppNavigator) : (String, String) -> Unit {
    override fun invoke(first: String, second: String) {
        navigator.navigateToRestaurant(first, second)
    }
}
