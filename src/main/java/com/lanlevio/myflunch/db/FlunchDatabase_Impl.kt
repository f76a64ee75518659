/*
 * A concrete Room database that builds each DAO lazily, on first request, and tracks five tables.
 * Schema creation is handed to an open delegate. The invalidation tracker and clearAllTables name
 * the same five tables, so both lists must change together whenever a table is added or removed.
 */
package com.lanlevio.myflunch.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass
import unnamed.AccountDao
import unnamed.CouponDaoProvider
import unnamed.CouponService
import unnamed.AppDatabaseOpenDelegate
import unnamed.RestaurantDaoProvider
import unnamed.RestaurantDataSource
import unnamed.UserAccountDaoImpl

public class FlunchDatabase_Impl : FlunchDatabase() {
  /**
   * The provider object is the lazy initializer, so it runs once, on first access; Kotlin's lazy
   * is synchronized by default.
   */
  private val _restaurantDao: Lazy<RestaurantDataSource> = lazy(RestaurantDaoProvider(this, 1))

  private val _userDao: Lazy<AccountDao> = lazy { UserAccountDaoImpl(this) }

  private val _couponDao: Lazy<CouponService> = lazy(CouponDaoProvider(this, 0))

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = AppDatabaseOpenDelegate(this)
    return _openDelegate
  }

  /**
   * Lets code in the same module start the base class's tracker setup on an open connection.
   */
  internal fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // There are no shadow tables or views, so both maps stay empty.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Observers registered on any of these tables are told when writes change them.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "restaurants", "restaurantsSchedules", "restaurantsSpecialSchedules", "user_account", "coupons")
  }

  public override fun clearAllTables() {
    // The leading true is Room's foreign-key flag. The table list must match the one in
    // createInvalidationTracker.
    performClear(true, "restaurants", "restaurantsSchedules", "restaurantsSpecialSchedules", "user_account", "coupons")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    // Each DAO maps to an empty list, so none needs a type converter.
    _typeConvertersMap.put(RestaurantDataSource::class, emptyList())
    _typeConvertersMap.put(AccountDao::class, emptyList())
    _typeConvertersMap.put(CouponService::class, emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared, so this set and the list from createAutoMigrations stay
   * empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * The first call builds the DAO, and later calls return that same instance.
   */
  public override fun getRestaurantDao(): RestaurantDataSource = _restaurantDao.value

  public override fun getUserDao(): AccountDao = _userDao.value

  public override fun getCouponDao(): CouponService = _couponDao.value
}
