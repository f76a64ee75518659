/*
 * One read-only set, built once when the object is first used.
 */
package unnamed

/**
 * The user properties AnalyticsTracker passes on to Firebase: the keys the app writes into
 * userProperties. Any other key stays local.
 */
object TrackedKeys {
    /**
     * Lookups are exact and case-sensitive: "userStatus" is in the set and "UserStatus" is not.
     */
    val keys = setOf(
        "userStatus",
        "authMail",
        "authGeolocation",
        "authPushNotif",
        "firstRestaurant",
        "firstRestaurantZip",
        "lastRestaurant",
        "lastRestaurantZip",
        "currentRestaurant",
        "currentRestaurantZip",
        "firstFlunchPoints",
        "lastFlunchPoints",
        "currentFlunchPoints"
    )
}
