/*
 * Stores and reads a BrookiesData record in SQLite through Room, and exposes each operation as an
 * RxJava source that does its database work only when subscribed. Insert binds id and validity
 * directly and turns categories, style and content into JSON text through BrookiesConverters.
 * getData runs the reverse path and rebuilds those three fields from their text columns. The
 * insertion adapter and the clear statement are built once in init and reused, while getData
 * prepares its query on each call. Insert and clear each run in their own transaction, so a
 * failure leaves the table unchanged.
 */
package com.lanlevio.brookies.db.dao

import com.lanlevio.brookies.db.converter.BrookiesConverters
import com.lanlevio.brookies.models.BrookiesData
import com.lanlevio.brookies.models.Category
import com.lanlevio.brookies.models.Content
import com.lanlevio.brookies.models.Style
import java.util.concurrent.Callable
import io.reactivex.rxjava3.core.Completable
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import io.reactivex.rxjava3.core.Maybe
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

@Suppress("unchecked_cast")
class BrookiesDataDao_Impl(
    private val __db: RoomDatabase
) : BrookiesDataDao {

    /**
     * One converter instance is shared by the insert binding and the read mapping; it has no
     * fields, so sharing it carries no state.
     */
    private val __brookiesConverters: BrookiesConverters

    private val __insertionAdapterOfBrookiesData: EntityInsertionAdapter<BrookiesData>

    /**
     * Reused across clear calls; each acquire must be matched by a release so later calls can take
     * the statement again.
     */
    private val __preparedStmtOfClear: SharedSQLiteStatement

    init {
        __brookiesConverters = BrookiesConverters()
        __insertionAdapterOfBrookiesData = object : EntityInsertionAdapter<BrookiesData>(__db) {
            override fun createQuery(): String {
                // nullif turns an entity id of 0 into NULL, so id 0 is inserted as NULL while id 7
                // is inserted as 7. OR ABORT makes a conflicting row fail with an exception
                // instead of replacing the existing row.
                return "INSERT OR ABORT INTO `BrookiesData` (`id`,`validity`,`categories`,`style`,`content`) VALUES (nullif(?, 0),?,?,?,?)"
            }

            // Placeholder indexes start at 1 and follow the column order of the query: id,
            // validity, categories, style, content.
            override fun bind(
                statement: SupportSQLiteStatement,
                entity: BrookiesData
            ) {
                statement.bindLong(1, entity.id)
                // Copied into a local so the null check and the bind see the same value of the
                // property.
                val _tmpValidity = entity.validity
                if (_tmpValidity == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpValidity)
                }

                // A null converter result binds SQL NULL; any string binds as text, including the
                // text null that Gson writes for a null list.
                val _tmp = __brookiesConverters.brookiesDataCategoryToString(entity.categories)
                if (_tmp == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmp)
                }

                val _tmp_1 = __brookiesConverters.brookiesStyleToString(entity.style)
                if (_tmp_1 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmp_1)
                }

                val _tmp_2 = __brookiesConverters.contentToString(entity.content)
                if (_tmp_2 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmp_2)
                }
            }
        }
        __preparedStmtOfClear = object : SharedSQLiteStatement(__db) {
            override fun createQuery(): String {
                // No WHERE clause, so every row is removed.
                val _query = "DELETE FROM BrookiesData"
                return _query
            }
        }
    }

    override fun insert(brookiesData: BrookiesData): Completable {
        // Nothing runs until subscription; an exception from call, such as an insert conflict,
        // reaches the subscriber as onError.
        return Completable.fromCallable(
            object : Callable<Unit> {

                override fun call() {
                    __db.beginTransaction()
                    try {
                        __insertionAdapterOfBrookiesData.insert(brookiesData)
                        // The transaction is marked successful only after the insert returns; if
                        // the insert throws, endTransaction rolls it back.
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                }
            })
    }

    override fun clear(): Completable {
        return Completable.fromCallable(
            object : Callable<Unit> {

                override fun call() {
                    // The statement is acquired before the transaction and released in the outer
                    // finally, so it is handed back even when the delete or the transaction fails.
                    val _stmt = __preparedStmtOfClear.acquire()
                    try {
                        __db.beginTransaction()
                        try {
                            _stmt.executeUpdateDelete()
                            __db.setTransactionSuccessful()
                        } finally {
                            __db.endTransaction()
                        }
                    } finally {
                        __preparedStmtOfClear.release(_stmt)
                    }
                }
            })
    }

    override fun getData(): Maybe<BrookiesData> {
        val _sql = "SELECT * FROM BrookiesData"
        // Prepared once per getData call with no bind arguments, and shared by every subscription
        // to the returned Maybe.
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // A null returned from call makes the Maybe complete empty instead of emitting a value.
        return Maybe.fromCallable(object : Callable<BrookiesData?> {

            override fun call(): BrookiesData? {
                val _cursor = __db.query(_statement, null)
                try {
                    // Columns are looked up by name, so the reads below do not depend on column
                    // order; a missing column throws.
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfValidity = getColumnIndexOrThrow(_cursor, "validity")
                    val _cursorIndexOfCategories = getColumnIndexOrThrow(_cursor, "categories")
                    val _cursorIndexOfStyle = getColumnIndexOrThrow(_cursor, "style")
                    val _cursorIndexOfContent = getColumnIndexOrThrow(_cursor, "content")
                    val _result: BrookiesData?
                    if (_cursor.moveToFirst()) {
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpValidity: Long?
                        if (_cursor.isNull(_cursorIndexOfValidity)) {
                            _tmpValidity = null
                        } else {
                            _tmpValidity = _cursor.getLong(_cursorIndexOfValidity)
                        }
                        val _tmpCategories: List<Category>?
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfCategories)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfCategories)
                        }
                        // A NULL column reaches the converter as null and comes back as null, so
                        // categories may be null.
                        _tmpCategories = __brookiesConverters.stringToBrookiesDataCategory(_tmp)
                        val _tmpStyle: Style
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfStyle)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfStyle)
                        }
                        // The !! throws NullPointerException when the converter returns null, as
                        // it does for a NULL column or the text null, and the read then ends in
                        // onError.
                        _tmpStyle = __brookiesConverters.stringToBrookiesStyle(_tmp_1)!!
                        val _tmpContent: Content
                        val _tmp_2: String?
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfContent)
                        }
                        _tmpContent = __brookiesConverters.stringToContent(_tmp_2)
                        _result = BrookiesData(_tmpId, _tmpValidity, _tmpCategories, _tmpStyle,
                          _tmpContent)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Closed in finally so the cursor is freed even when a conversion throws.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                // The query is released only when this callable is garbage-collected, because
                // repeated subscriptions reuse the same statement.
                _statement.release()
            }
        })
    }

    companion object {

        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
