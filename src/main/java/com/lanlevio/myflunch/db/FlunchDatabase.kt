/*
 * Declares the Room database that supplies the restaurant, account and coupon DAOs.
 */
package com.lanlevio.myflunch.db

import androidx.room.RoomDatabase
import unnamed.AccountDao
import unnamed.CouponService
import unnamed.RestaurantDataSource

abstract class FlunchDatabase : RoomDatabase() {
    abstract fun getRestaurantDao(): RestaurantDataSource
    abstract fun getUserDao(): AccountDao
    abstract fun getCouponDao(): CouponService

    companion object{
        @Volatile
        var instance: FlunchDatabase? = null


    }
}
