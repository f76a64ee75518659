package unnamed

import android.util.Log
import java.util.Locale

/**
 * Gère la résolution des routes favorites.
 *
 * Cette classe est responsable de :
 * - Construire les routes deeplink pour les restaurants favoris
 * - Mapper les URLs vers des deeplinks internes
 * - Gérer les routes en attente de traitement
 *
 * @param favoriteState État permettant de gérer le favoris
 */
class FavoriteRouteResolver(
    val sessionStore: AccountStore,
    val repository: RestaurantRepository,
    val favoriteState: RestaurantRepository,
) {
    /**
     * Only resolveFavoriteRoute sets this, and consumePendingRoute clears it.
     */
    var pendingRoute: String? = null
    var pendingUrl: String? = null
    val logTag = FavoriteRouteResolver::class.java.simpleName

    /**
     * Résout une route favorite à partir des informations disponibles.
     */
    suspend fun resolveFavoriteRoute() {
        pendingUrl?.let { url ->
            favoriteState.selectedRestaurantState.value
            // Only the favorite template is resolved here. Any other pending URL stays pending
            // untouched.
            if (url == "favorite_restaurantcard_deeplink?restaurantid={restaurantid}&restaurantref={restaurantref}") {
                if (favoriteState.selectedRestaurantState.value != null) {
                    val deeplink = buildFavoriteRoute(url)
                    when {
                        deeplink != null -> {
                            pendingRoute = deeplink
                            // The pending URL is cleared only on success. Without a selected
                            // restaurant it stays, so a later call can retry.
                            pendingUrl = null
                        }

                        else -> {
                            Log.d(logTag, "unable to retrieve favorite route")
                        }
                    }
                }
            }
        }
    }

    /**
     * Construit une route favorite en fonction de l'URL fournie.
     *
     * @param url L'URL à analyser
     * @return La route deeplink correspondante, ou null si non trouvée
     */
    suspend fun buildFavoriteRoute(url: String): String? {
        // The template string doubles as the key for the selected restaurant. Any other URL is
        // looked up by restaurant name.
        return when (url) {
            "favorite_restaurantcard_deeplink?restaurantid={restaurantid}&restaurantref={restaurantref}" -> {
                var deeplink: String? = null
                val favoriteRestaurant = favoriteState.selectedRestaurantState.value
                favoriteRestaurant?.let {
                    deeplink =
                        "favorite_restaurantcard_deeplink?restaurantid={restaurantid}&restaurantref={restaurantref}"
                    deeplink =
                        deeplink?.replace("{restaurantid}", it.id() ?: "")
                    deeplink =
                        deeplink?.replace("{restaurantref}", it.reference() ?: "")
                }
                deeplink
            }

            else -> {
                when {
                    // This parses the "restaurantname=" form that DeeplinkMapper builds for
                    // website restaurant links.
                    StringSearch.contains(url, "restaurantname") -> {
                        val restaurantName =
                            StringSearch.substringAfter(
                                url,
                                "restaurantname="
                            )
                        val formattedRestaurantName =
                            StringUtils.replace(restaurantName, "-", " ")
                        // Hyphens become spaces, then the name is uppercased with Locale.ROOT so
                        // the device language can't change the letters. For example,
                        // "le-petit-bistro" becomes "LE PETIT BISTRO".
                        val upperCaseName = formattedRestaurantName.uppercase(Locale.ROOT)
                        // If no restaurant has that name, the result is null.
                        val restaurant = favoriteState.remoteSource.findRestaurantByName(
                            upperCaseName
                        )
                        restaurant?.let {
                            var deeplink: String? = null
                            deeplink =
                                "favorite_restaurantcard_deeplink?restaurantid={restaurantid}&restaurantref={restaurantref}"
                            deeplink =
                                deeplink?.replace(
                                    "{restaurantid}",
                                    it.id
                                )
                            deeplink =
                                deeplink?.replace(
                                    "{restaurantref}",
                                    it.reference ?: ""
                                )
                            deeplink
                        }
                    }

                    else -> null
                }
            }
        }
    }

    /**
     * Récupère et supprime la route en attente.
     *
     * @return La route en attente, ou null si aucune n'existe
     */
    fun consumePendingRoute(): String? {
        val route = pendingRoute
        // An empty route counts as no route and is left in place.
        if (route != null && route.isNotEmpty()) {
            pendingRoute = null
            return route
        }
        return null
    }

    /**
     * Objet singleton pour mapper les URLs vers des deeplinks internes.
     */
    object DeeplinkMapper {
        /**
         * Mappe différentes URLs vers des deeplinks internes de l'application.
         *
         * @param deeplink L'URL à mapper
         * @return Le deeplink interne correspondant, ou null si non trouvé
         */
        @JvmStatic
        fun mapToDeeplink(deeplink: String): String? {
            var internalDeeplink: String? = null
            // Check if the deeplink contains the app scheme and, without its query (a reset link's
            // token), matches one of the deeplink routes
            val appRoute = deeplink.substringBefore("?")
            if (deeplink.contains("restoapp://") && APP_ROUTES.contains(appRoute)) {
                internalDeeplink = when (appRoute) {
                    "restoapp://loyalty" -> "fidelity-rewards_deeplink"
                    "restoapp://account/subscriptions" -> "subscription_deeplink"
                    "restoapp://loyaltyCard" -> "fidelitycard_deeplink"
                    "restoapp://resetPassword" -> "updatepassword_deeplink?token={token}"
                    "restoapp://home" -> "home_deeplink"
                    "restoapp://vouchers" -> "fidelity-coupons_deeplink"
                    "restoapp://favoriteRestaurant" -> "favorite_restaurantcard_deeplink?restaurantid={restaurantid}&restaurantref={restaurantref}"
                    "restoapp://account" -> "profile_deeplink"
                    else -> null
                }
            }
            // Mapping for website links
            if (deeplink.contains("restoapp.example")) {
                // The first matching keyword wins. A link containing both "mes-coupons" and
                // "restaurant" maps to the coupons screen.
                internalDeeplink = when {
                    StringSearch.contains(deeplink, "mes-abonnements") -> "subscription_deeplink"
                    StringSearch.contains(deeplink, "mes-coupons") -> "fidelity-coupons_deeplink"
                    StringSearch.contains(deeplink, "mes-points") -> "fidelity-rewards_deeplink"
                    StringSearch.contains(deeplink, "ma-carte-fidelite") -> "fidelitycard_deeplink"
                    StringSearch.contains(deeplink, "mon-profil") -> "profile_deeplink"

                    StringSearch.contains(deeplink, "restaurant") -> {
                        var cleanedDeeplink = deeplink
                        // The trailing slash is dropped so it doesn't end up in the extracted
                        // name.
                        if (cleanedDeeplink.endsWith("/")) {
                            cleanedDeeplink = cleanedDeeplink.removeSuffix("/")
                        }
                        var restaurantUrl =
                            "restaurantcard_deeplink?restaurantname={restaurantname}"
                        val formattedRestaurantName =
                            cleanedDeeplink.substringAfterLast("/")
                        restaurantUrl = StringUtils.replace(
                            restaurantUrl,
                            "{restaurantname}",
                            formattedRestaurantName
                        )
                        restaurantUrl
                    }

                    StringSearch.contains(
                        deeplink,
                        "nouveau-mot-de-passe"
                    ) -> "updatepassword_deeplink?token={token}"

                    // This is checked last, so any earlier keyword found in the same link takes
                    // precedence.
                    StringSearch.contains(deeplink, "/fidelite/monApp") -> "home_deeplink"
                    else -> null
                }
            }
            // The result is null when the link matches neither the app scheme nor the website.
            return internalDeeplink
        }

        // List to store all possible deeplink routes
        val APP_ROUTES =
            listOf(
                "restoapp://account/subscriptions",
                "restoapp://vouchers",
                "restoapp://loyalty",
                "restoapp://loyaltyCard",
                "restoapp://favoriteRestaurant",
                "restoapp://account",
                "restoapp://resetPassword",
                "restoapp://home"
            )
    }
}
