/*
 * Builds and hands out the app's managers, database and DAOs on request. Each Provider field
 * wraps, through ScopedProvider.of, a SwitchingProvider that holds this component and an integer
 * id. Calling get runs the matching branch, which fetches its own dependencies through the other
 * provider fields, so asking for one manager can build a chain of them. Branches that need DAOs
 * call database(), which creates one Room database and keeps it in FlunchDatabase.instance.
 * injectApplication fills two fields of the application, and activityRetainedComponentBuilder
 * passes this component on to the next builder.
 */
package unnamed

import android.content.Context
import androidx.room.Room
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.MyFlunchApplication
import com.lanlevio.myflunch.db.FlunchDatabase
import dev.Flunch1.R
import javax.inject.Provider

class FlunchAppComponent(
    @JvmField val applicationModule: ApplicationModule,
    @JvmField val managerModule: ManagerModule
) : AppSingletonComponent() {
    /**
     * Same object as this, kept as a field so that child builders receive the component.
     */
    @JvmField
    val flunchAppComponent: FlunchAppComponent = this

    /**
     * Creating these fields calls no get, since a SwitchingProvider only stores the component and
     * an id. The fields may therefore be declared in any order, as long as nothing calls get
     * before the constructor finishes.
     */
    @JvmField
    val cacheManager: Provider<CacheManager> =
        ScopedProvider.of(SwitchingProvider<CacheManager>(this, 0))

    @JvmField
    val tokenManager: Provider<TokenManager> =
        ScopedProvider.of(SwitchingProvider<TokenManager>(this, 3))

    @JvmField
    val apiServiceManager: Provider<ApiServiceManager> =
        ScopedProvider.of(SwitchingProvider<ApiServiceManager>(this, 2))

    @JvmField
    val reCaptchaManager: Provider<ReCaptchaManager> =
        ScopedProvider.of(SwitchingProvider<ReCaptchaManager>(this, 1))

    @JvmField
    val trackingManager: Provider<TrackingManager> =
        ScopedProvider.of(SwitchingProvider<TrackingManager>(this, 4))

    @JvmField
    val restaurantManager: Provider<RestaurantManager> =
        ScopedProvider.of(SwitchingProvider<RestaurantManager>(this, 7))

    @JvmField
    val accountManager: Provider<AccountManager> =
        ScopedProvider.of(SwitchingProvider<AccountManager>(this, 6))

    @JvmField
    val deeplinkNavigationManager: Provider<DeeplinkNavigationManager> =
        ScopedProvider.of(SwitchingProvider<DeeplinkNavigationManager>(this, 5))

    @JvmField
    val authManager: Provider<AuthManager> =
        ScopedProvider.of(SwitchingProvider<AuthManager>(this, 8))

    @JvmField
    val couponManager: Provider<FidelityRepository> =
        ScopedProvider.of(SwitchingProvider<FidelityRepository>(this, 9))

    @JvmField
    val walletManager: Provider<WalletManager> =
        ScopedProvider.of(SwitchingProvider<WalletManager>(this, 10))

    @JvmField
    val couponService: Provider<CouponService> =
        ScopedProvider.of(SwitchingProvider<CouponService>(this, 11))


    @JvmField
    val versionManager: Provider<VersionManager> =
        ScopedProvider.of(SwitchingProvider<VersionManager>(this, 12))

    @JvmField
    val onboardingManager: Provider<OnboardingManager> =
        ScopedProvider.of(SwitchingProvider<OnboardingManager>(this, 13))

    @JvmField
    val maintenanceManager: Provider<MaintenanceManager> =
        ScopedProvider.of(SwitchingProvider<MaintenanceManager>(this, 14))

    /**
     * Ids are not in field order: migrationManager uses 16 and sliderManager uses 15.
     */
    @JvmField
    val migrationManager: Provider<MigrationManager> =
        ScopedProvider.of(SwitchingProvider<MigrationManager>(this, 16))

    @JvmField
    val sliderManager: Provider<RestaurantMapper> =
        ScopedProvider.of(SwitchingProvider<RestaurantMapper>(this, 15))

    /**
     * The first call can build several objects: reCaptchaManager's get resolves apiServiceManager,
     * which resolves tokenManager and cacheManager.
     */
    override fun injectApplication(application: MyFlunchApplication) {
        application.cacheManager = cacheManager.get()
        application.reCaptchaManager = reCaptchaManager.get()
    }

    override fun activityRetainedComponentBuilder(): ActivityRetainedComponentBuilder {
        return ActivityRetainedComponentBuilder(flunchAppComponent)
    }

    /**
     * Returns FlunchDatabase.instance when it is set. Otherwise it builds a database named
     * flunch_database while holding the FlunchDatabase.Companion lock, stores it in instance and
     * returns it. Later calls, such as the second DAO lookup in id 9, get the same object.
     */
    fun database(): FlunchDatabase {
        // This cast throws ClassCastException unless applicationModule.context is the
        // Hilt_MyFlunchApplication instance.
        val context: Context = applicationModule.context as Hilt_MyFlunchApplication
        val lock = FlunchDatabase.Companion
        val current = FlunchDatabase.instance
        if (current == null) {
            val database = synchronized(lock) {
                val applicationContext = context.applicationContext
                val builder = Room.databaseBuilder(
                    applicationContext,
                    FlunchDatabase::class.java,
                    "flunch_database"
                )
                // When a schema version change has no migration, whether upward or downward, Room
                // deletes and recreates the tables instead of failing, so locally stored data is
                // lost. The true argument asks it to drop all tables.
                builder.fallbackToDestructiveMigration(true)
                builder.fallbackToDestructiveMigrationOnDowngrade(true)
                val built = builder.build() as FlunchDatabase
                FlunchDatabase.instance = built
                built
            }
            return database
        }
        return current
    }

    /**
     * One provider class serves every binding. id picks the branch in get, and the branches obtain
     * dependencies through the component's provider fields rather than constructing them, so each
     * dependency comes from its own field's provider.
     */
    class SwitchingProvider<T>(
        @JvmField val flunchAppComponent: FlunchAppComponent,
        @JvmField val id: Int
    ) : Provider<T> {
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val component = flunchAppComponent
            // Valid ids are 0 to 16; any other id throws AssertionError carrying the id. The ids
            // form no cycle: 6 needs 2, 3, 7 and 0, while 7 needs 2, 4 and 0.
            return when (id) {
                0 -> {
                    val context = component.applicationModule.context as Hilt_MyFlunchApplication
                    CacheManager(context) as T
                }

                1 -> {
                    // Resolving id 1 first resolves id 2, which in turn asks for ids 3 and 0.
                    val apiServiceManager = component.apiServiceManager.get()
                    ReCaptchaManager(apiServiceManager) as T
                }

                2 -> {
                    val tokenManager = component.tokenManager.get()
                    val cacheManager = component.cacheManager.get()
                    ApiServiceManager(tokenManager, cacheManager) as T
                }

                // TokenManager needs only CacheManager, and CacheManager needs only the context,
                // so every request through apiServiceManager bottoms out at ids 3 and 0.
                3 -> {
                    val cacheManager = component.cacheManager.get()
                    TokenManager(cacheManager) as T
                }

                4 -> {
                    val apiServiceManager = component.apiServiceManager.get()
                    val cacheManager = component.cacheManager.get()
                    TrackingManager(apiServiceManager, cacheManager) as T
                }

                5 -> {
                    // Resolving id 5 pulls in ids 6 and 7, and through them the database.
                    val accountManager = component.accountManager.get()
                    val restaurantManager = component.restaurantManager.get()
                    // restaurantManager fills two constructor parameters.
                    DeeplinkNavigationManager(accountManager, restaurantManager, restaurantManager) as T
                }

                6 -> {
                    val apiServiceManager = component.apiServiceManager.get()
                    val tokenManager = component.tokenManager.get()
                    val restaurantManager = component.restaurantManager.get()
                    // Each DAO is fetched through database(), so the first branch that needs one
                    // builds the database.
                    val userDao = component.database().getUserDao()
                    ProvidesChecks.requireNonNull(userDao)
                    val trackingManager = component.trackingManager.get()
                    val cacheManager = component.cacheManager.get()
                    AccountManager(apiServiceManager, tokenManager, restaurantManager, userDao, trackingManager, cacheManager) as T
                }

                7 -> {
                    val apiServiceManager = component.apiServiceManager.get()
                    val restaurantDao = component.database().getRestaurantDao()
                    ProvidesChecks.requireNonNull(restaurantDao)
                    val trackingManager = component.trackingManager.get()
                    val cacheManager = component.cacheManager.get()
                    RestaurantManager(apiServiceManager, restaurantDao, trackingManager, cacheManager) as T
                }

                8 -> {
                    val apiServiceManager = component.apiServiceManager.get()
                    val tokenManager = component.tokenManager.get()
                    AuthManager(apiServiceManager, tokenManager) as T
                }

                9 -> {
                    val apiServiceManager = component.apiServiceManager.get()
                    val tokenManager = component.tokenManager.get()
                    val accountManager = component.accountManager.get()
                    val trackingManager = component.trackingManager.get()
                    val userDao = component.database().getUserDao()
                    ProvidesChecks.requireNonNull(userDao)
                    // database() runs again here but returns the instance stored by the call just
                    // above.
                    val couponDao = component.database().getCouponDao()
                    ProvidesChecks.requireNonNull(couponDao)
                    FidelityRepository(
                        apiServiceManager,
                        tokenManager,
                        accountManager,
                        trackingManager,
                        userDao,
                        couponDao
                    ) as T
                }

                10 -> {
                    val context: Context = component.applicationModule.context as Hilt_MyFlunchApplication
                    val walletManager = WalletManager()
                    context.getString(R.string.screen_wallet_unavailable_error_label)
                    walletManager as T
                }

                11 -> {
                    val couponDao = component.database().getCouponDao()
                    // Returns the DAO fetched from the database, not a newly built object.
                    ProvidesChecks.requireNonNull(couponDao) as T
                }

                12 -> {
                    val context = component.applicationModule.context as Hilt_MyFlunchApplication
                    val apiServiceManager = component.apiServiceManager.get()
                    val cacheManager = component.cacheManager.get()
                    VersionManager(context, apiServiceManager, cacheManager) as T
                }

                13 -> {
                    val apiServiceManager = component.apiServiceManager.get()
                    val cacheManager = component.cacheManager.get()
                    OnboardingManager(apiServiceManager, cacheManager) as T
                }

                14 -> {
                    val apiServiceManager = component.apiServiceManager.get()
                    MaintenanceManager(apiServiceManager) as T
                }

                // Receives applicationModule.context without the cast used in ids 0, 10 and 12.
                16 -> MigrationManager(component.applicationModule.context) as T

                // when matches by value, so listing 16 before 15 changes nothing.
                15 -> RestaurantMapper(component.apiServiceManager.get()) as T


                else -> throw AssertionError(id)
            }
        }
    }
}
