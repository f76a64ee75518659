/*
 * Checks the restaurants tab by reading the list view model's state rather than the screen. listed
 * returns the names in list order, with the EATERY prefix removed, from the view model of the
 * current back-stack entry. fetches counts the list GETs the server logged, so a test can show
 * that re-sorting reuses data already fetched. select runs a place search and opens a restaurant
 * from the results. Each test signs in first, and server failures are injected before launch.
 */
package com.lanlevio.myflunch

import androidx.lifecycle.ViewModelProvider
import com.lanlevio.myflunch.testing.AppHarness
import com.lanlevio.myflunch.ui.restaurant.RestaurantsViewModel
import com.lanlevio.myflunch.ui.restaurant.details.RestaurantDetailsViewModel
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The restaurants tab (list, place search, favourite, details), against the server
// stand-in, with Places and the device's location through their stand-ins.
@RunWith(RobolectricTestRunner::class)
class RestaurantsJobsTest {
    private val app = AppHarness()
    private val email = "ana@example.org"

    @After
    fun close() = app.close()

    /** The restaurants of the tab's list, in its order. */
    private fun listed(): List<String?> {
        val viewModel = ViewModelProvider(app.activity.navigator!!.currentBackStackEntry!!)[RestaurantsViewModel::class.java]
        // A null name stays null; removePrefix only trims names that start with the prefix.
        return viewModel.combinedState.value.restaurantsUiState.restaurantList.map { it.name()?.removePrefix("EATERY ") }
    }

    /**
     * Only list GETs with a query string count; a details fetch by id doesn't match this prefix.
     */
    private fun fetches() = app.server.requests().count { it.startsWith("GET /sites/v3/?") }

    private fun openRestaurants() {
        app.tap("Restaurants")
        // Waits for a non-empty list, so callers can read listed right away.
        assertTrue(app.waitUntil { app.route() == "restaurants" && listed().isNotEmpty() })
    }

    @Test
    fun `the list comes sorted by distance from the device`() {
        // Set before launch, so the location is in place when the list is first built.
        app.locatedAt(50.63, 3.06)
        assertEquals("home", app.launchSignedIn(email, "Secret-Pass1"))
        openRestaurants()
        // The list may show another order first, so the test waits until the nearest restaurant
        // leads.
        assertTrue(app.waitUntil { listed().first() == "Lille Centre" })
        assertEquals(listOf("Lille Centre", "Nantes Atlantis", "Lyon Part-Dieu", "Marseille Prado"), listed())
    }

    @Test
    fun `a picked place re-sorts the list without fetching it again the same day`() {
        assertEquals("home", app.launchSignedIn(email, "Secret-Pass1"))
        openRestaurants()
        // Fetch count taken before the search; it must not change when the list is re-sorted.
        val fetched = fetches()
        app.type("Restaurants", "Lyon")
        val place = "17 Rue du Docteur Bouchut, 69003 Lyon, France"
        assertTrue(app.waitForText(place))
        app.tap(place)
        assertTrue(app.waitUntil { listed().first() == "Lyon Part-Dieu" })
        assertEquals(listOf("Lyon Part-Dieu", "Marseille Prado", "Nantes Atlantis", "Lille Centre"), listed())
        val texts = app.texts()
        // Screen order agrees with the view model: the first restaurant's text comes before the
        // second's.
        assertTrue(texts.indexOf("Lyon Part-Dieu") in 0 until texts.indexOf("Marseille Prado"))
        assertEquals("0.0 km", texts[texts.indexOf("Lyon Part-Dieu") + 2]) // the picked address is the restaurant's
        // Same day, same count: the re-sort reuses the list already fetched.
        assertEquals(fetched, fetches())
    }

    /** Searches [input], picks the [address] offered, then [restaurant] from the list. */
    private fun select(input: String, address: String, restaurant: String) {
        openRestaurants()
        app.type("Restaurants", input)
        assertTrue(app.waitForText(address))
        app.tap(address)
        assertTrue(app.waitForText(restaurant))
        app.tap(restaurant)
    }

    @Test
    fun `a favourite restaurant is stored and home shows it`() {
        assertEquals("home", app.launchSignedIn(email, "Secret-Pass1"))
        select("Lyon", "17 Rue du Docteur Bouchut, 69003 Lyon, France", "Lyon Part-Dieu")
        app.tap("#2")
        assertTrue(app.waitForText("This restaurant is now your favourite"))
        val attributes = app.server.account(email).getAsJsonArray("attributes").map { it.asJsonObject }
        // The favourite is saved as an account attribute whose code is favoriteRestaurantId and
        // whose value is the restaurant's id.
        assertEquals("69002", attributes.first { it.get("code").asString == "favoriteRestaurantId" }.get("value").asString)
        app.tap("Home")
        assertTrue(app.waitForText("EATERY Lyon Part-Dieu"))
        // Home shows the chosen restaurant instead of the prompt to choose one.
        assertFalse(app.texts().contains("Choose your favourite restaurant"))
    }

    @Test
    fun `the details show the weekly hours and today's special hours`() {
        assertEquals("home", app.launchSignedIn(email, "Secret-Pass1"))
        select("Nationale", "12 Rue Nationale, 59000 Lille, France", "Lille Centre")
        app.tap("Lille Centre")
        assertTrue(app.waitForText("Special opening hours"))
        assertTrue(app.route()!!.startsWith("restaurantcard"))
        val texts = app.texts()
        // Today's date in the Paris zone, in the dd/MM/yy form the special hours are shown with.
        val today = LocalDate.now(ZoneId.of("Europe/Paris")).format(DateTimeFormatter.ofPattern("dd/MM/yy"))
        val special = texts.indexOfFirst { it.contains(today) }
        // The text right after today's date must be that day's special hours; the whole text list
        // is printed on failure.
        assertTrue(texts.toString(), special >= 0 && texts[special + 1] == "11h30 - 15h00")
        // Monday is followed by its two slots, lunch first, then evening.
        assertEquals(listOf("Monday", "11h00 - 14h30", "18h30 - 22h00"), texts.subList(texts.indexOf("Monday"), texts.indexOf("Monday") + 3))
        assertTrue(texts.containsAll(listOf("Takeaway", "Available", "03 20 00 00 01")))
    }

    @Test
    fun `a refused list request stays on the list instead of the maintenance page`() {
        // Every list request gets 415 from before launch, a client-error status rather than a
        // server failure.
        app.server.failRequests("/sites/v3/", 415)
        assertEquals("home", app.launchSignedIn(email, "Secret-Pass1"))
        app.tap("Restaurants")
        // Waits for the logged line of the refused request, which ends with its status.
        assertTrue(app.waitUntil { app.server.requests().any { it.startsWith("GET /sites/v3/?") && it.endsWith("-> 415") } })
        // A short wait that must time out: false means the maintenance route didn't appear within
        // two seconds.
        assertFalse(app.waitUntil(2_000) { app.route() == "maintenance" })
        assertEquals("restaurants", app.route())
    }

    @Test
    fun `details that fail to load show their error and stop loading`() {
        // Only this restaurant's details fail; the list still loads, so select can reach the
        // restaurant.
        app.server.failRequests("/sites/v3/59001", 404)
        assertEquals("home", app.launchSignedIn(email, "Secret-Pass1"))
        select("Nationale", "12 Rue Nationale, 59000 Lille, France", "Lille Centre")
        app.tap("Lille Centre")
        assertTrue(app.waitUntil { app.route()!!.startsWith("restaurantcard") })
        // Taken from the details entry now on top of the stack.
        val details = ViewModelProvider(app.activity.navigator!!.currentBackStackEntry!!)[RestaurantDetailsViewModel::class.java]
        assertTrue(app.waitUntil { details.uiState.value.errorDisplayed })
        // Both loading flags must end false, so an error leaves no loading state showing.
        assertTrue(app.waitUntil { details.uiState.value.let { !it.isLoading && !it.isInitLoading } })
    }
}
