/*
 * Lets several names refer to one implementing class. A typealias adds no new type, so
 * AccountManager, UserAccountManager and UserAccountRepository are all exactly AccountStore, and a
 * dependency graph cannot bind them separately. Retargeting one alias changes every use of that
 * name at once.
 */
package unnamed

// The names under which the component, the view models and the screens reach the app's managers,
// each pointed at the class that holds the logic.
typealias AccountManager = AccountStore
typealias UserAccountManager = AccountStore
typealias UserAccountRepository = AccountStore
typealias UserRepository = AuthRepository
typealias TokenManager = AuthTokenStore
typealias SessionManager = AuthTokenStore
typealias AuthManager = AuthRepository
typealias ApiServiceManager = ApiServiceProvider
typealias CacheManager = EncryptedSharedPreferences
typealias EncryptedPreferences = EncryptedSharedPreferences
typealias SharedPrefsCacheManager = EncryptedSharedPreferences
typealias AnalyticsManager = AnalyticsTracker
typealias TrackingManager = AnalyticsTracker
typealias TrackingEventManager = AnalyticsTracker
typealias ConsentController = AnalyticsTracker
typealias CouponRepository = FidelityRepository
/**
 * FidelityPointsStore points at AccountDao, not at FidelityRepository like the other fidelity
 * names.
 */
typealias FidelityPointsStore = AccountDao
typealias FidelityManager = FidelityRepository
typealias CouponManager = FidelityRepository
typealias RestaurantManager = RestaurantRepository
typealias DeeplinkNavigationManager = FavoriteRouteResolver
typealias GeolocationManager = LocationProvider
typealias PlaceSearchManager = PlacesSearchManager
typealias ProfileUpdater = ReCaptchaManager
typealias SecurePreferences = EncryptedSharedPreferences
typealias AnalyticsHolder = AnalyticsTracker
