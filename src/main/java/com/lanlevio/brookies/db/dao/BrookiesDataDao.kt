package com.lanlevio.brookies.db.dao

import com.lanlevio.brookies.models.BrookiesData
import unnamed.Completable
import unnamed.Single

interface BrookiesDataDao {

    abstract fun insert(brookiesData: BrookiesData): Completable

    /**
     * Yields null when the table holds no row.
     */
    fun getData(): Single<BrookiesData?>

    abstract fun clear(): Completable
}
