package com.lanlevio.brookies.db.dao

import com.lanlevio.brookies.models.BrookiesData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

interface BrookiesDataDao {

    abstract fun insert(brookiesData: BrookiesData): Completable

    /**
     * Completes without a value when the table holds no row.
     */
    fun getData(): Maybe<BrookiesData>

    abstract fun clear(): Completable
}
