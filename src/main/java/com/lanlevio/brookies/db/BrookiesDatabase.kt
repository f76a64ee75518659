/*
 * Lazily builds a Room database for BrookiesData rows in brookies_data.db and keeps it in a
 * companion field, so later getDatabase calls reuse it.
 */
package com.lanlevio.brookies.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import com.lanlevio.brookies.db.dao.BrookiesDataDao
import com.lanlevio.brookies.models.BrookiesData
import androidx.room.RoomDatabase

/**
 * Raising this version drops and rebuilds the tables, because the builder below uses destructive
 * fallback, so stored rows are lost.
 */
@Database(entities = [(BrookiesData::class)], version = 2)
abstract class BrookiesDatabase : RoomDatabase() {
    abstract fun brookiesDataDao(): BrookiesDataDao


    companion object {

        private var instance: BrookiesDatabase? = null

        fun getDatabase(context: Context): BrookiesDatabase {
            
            if (instance == null) {
                synchronized (BrookiesDatabase::class) {
                    instance = Room.databaseBuilder(context.applicationContext, BrookiesDatabase::class.java, "brookies_data.db")
                        .fallbackToDestructiveMigration()
                        .build()

                }
            }
            return instance!!
        }
    }
}
