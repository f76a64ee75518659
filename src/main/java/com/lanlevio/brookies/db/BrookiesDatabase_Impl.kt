/*
 * Room database implementation for nine tables. Through a RoomOpenHelper delegate it creates the
 * tables, drops them when a destructive migration happens, checks each table's live columns
 * against the expected shape, and passes lifecycle events on to any registered callbacks. Room's
 * base class calls createOpenHelper and createInvalidationTracker during setup. Later, onOpen
 * stores the opened connection and starts change tracking on it. The table list appears in five
 * places: table creation, dropping, schema validation, the invalidation tracker and
 * clearAllTables. Adding, renaming or removing a table means editing all five together. A single
 * DAO instance is built lazily and shared for the life of the database object.
 */
package com.lanlevio.brookies.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.lanlevio.brookies.db.dao.BrookiesDataDao
import com.lanlevio.brookies.db.dao.BrookiesDataDao_Impl

/**
 * DEPRECATION_ERROR suppression lets this class call base-class members that carry error-level
 * deprecation without failing compilation.
 */
@Suppress("DEPRECATION_ERROR")
class BrookiesDatabase_Impl : BrookiesDatabase() {
  /**
   * Kotlin's lazy uses synchronized mode by default. So the DAO is built once, on the first
   * brookiesDataDao() call, and threads that race on that first call all get the same instance.
   */
  private val _brookiesDataDao: Lazy<BrookiesDataDao> = lazy {
    BrookiesDataDao_Impl(this)
  }

  /**
   * Wraps the schema delegate in a RoomOpenHelper callback, builds a SQLite configuration from the
   * context, name and callback, and lets the factory from config produce the helper. The !! throws
   * NullPointerException if the configuration has no factory.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration):
      SupportSQLiteOpenHelper {
    // The 2 passed to Delegate is the schema version. RoomOpenHelper compares it with the file's
    // stored version to decide whether to create tables, run migrations or only validate.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(2) {
      // IF NOT EXISTS makes each statement a no-op for a table that is already present. Category
      // is the only table whose primary key is TEXT without AUTOINCREMENT, so every Category row
      // needs an id from the caller. Every other table assigns integer ids itself.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `BrookiesData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `validity` INTEGER, `categories` TEXT, `style` TEXT, `content` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Link` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accessibility` TEXT, `content` TEXT, `external` INTEGER, `title` TEXT, `link` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Button` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `type` TEXT, `accessibility` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` TEXT NOT NULL, `type` TEXT, `mandatory` INTEGER, `key` TEXT, `order` INTEGER, `content` TEXT, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Style` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `main` TEXT NOT NULL, `statusBar` TEXT NOT NULL, `topBar` TEXT NOT NULL, `header` TEXT NOT NULL, `buttons` TEXT NOT NULL, `links` TEXT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `StyleMain` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `textColor` TEXT, `textColorDark` TEXT, `textPreferencesColor` TEXT, `textPreferencesColorDark` TEXT, `backgroundColor` TEXT, `backgroundColorDark` TEXT, `backgroundPreferencesColor` TEXT, `backgroundPreferencesColorDark` TEXT, `separatorColor` TEXT, `separatorColorDark` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `StyleHeader` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backgroundColor` TEXT, `backgroundColorDark` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `StyleButtons` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `textColor` TEXT, `textColorDark` TEXT, `backgroundColor` TEXT, `backgroundColorDark` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `StyleLinks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `textColor` TEXT, `textColorDark` TEXT)")
        // The master table holds a single row with the identity string. That string must equal the
        // first string passed to RoomOpenHelper below, or opening an existing file fails the
        // identity check.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d088fa00d5dac967bdf477b0674307a')")
      }

      // Drops only the nine entity tables and keeps room_master_table. After the tables are gone,
      // each registered callback gets onDestructiveMigration with the same connection.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `BrookiesData`")
        db.execSQL("DROP TABLE IF EXISTS `Link`")
        db.execSQL("DROP TABLE IF EXISTS `Button`")
        db.execSQL("DROP TABLE IF EXISTS `Category`")
        db.execSQL("DROP TABLE IF EXISTS `Style`")
        db.execSQL("DROP TABLE IF EXISTS `StyleMain`")
        db.execSQL("DROP TABLE IF EXISTS `StyleHeader`")
        db.execSQL("DROP TABLE IF EXISTS `StyleButtons`")
        db.execSQL("DROP TABLE IF EXISTS `StyleLinks`")
        // mCallbacks is copied into a local before the null check. A null list means no callbacks
        // were registered, and the loop then does nothing. Callbacks run in the order they were
        // registered.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a brand-new file. It only forwards the event, so any seeding
      // of data has to happen in a callback.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onCreate(db)
          }
        }
      }

      // The order matters. mDatabase is set first so the base class has the connection, then the
      // invalidation tracker is set up on that connection. Callbacks run last, so they see a
      // database whose changes are already being tracked.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onOpen(db)
          }
        }
      }

      // Removes the triggers Room uses to sync full-text-search tables before migrations run. None
      // of the nine tables created here is an FTS table.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Nothing is needed after migrations here; validation still follows through
      // onValidateSchema.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // For each table in a fixed order, it builds the expected TableInfo, reads the actual one
      // from the file with read, and compares the two. The first mismatch returns failure, so only
      // one bad table is reported even when several differ. Column arguments are name, SQL type,
      // not-null flag, primary-key position, default value and origin. For example, the id column
      // with INTEGER, true, 1 means a not-null column that is first in the primary key.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): ValidationResult {
        // The HashMap capacity of 5 equals this table's column count. Each later map follows the
        // same pattern, for example 11 for StyleMain.
        val _columnsBrookiesData: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsBrookiesData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBrookiesData.put("validity", TableInfo.Column("validity", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBrookiesData.put("categories", TableInfo.Column("categories", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBrookiesData.put("style", TableInfo.Column("style", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBrookiesData.put("content", TableInfo.Column("content", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected for any table. Adding one to a model means
        // adding it both to these sets and to the CREATE statement.
        val _foreignKeysBrookiesData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesBrookiesData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoBrookiesData: TableInfo = TableInfo("BrookiesData", _columnsBrookiesData,
            _foreignKeysBrookiesData, _indicesBrookiesData)
        val _existingBrookiesData: TableInfo = read(db, "BrookiesData")
        // Any difference fails the check, such as a column's nullability or type, or an extra or
        // missing column. For example, a file whose validity column was created as TEXT would not
        // equal the expected INTEGER column.
        if (!_infoBrookiesData.equals(_existingBrookiesData)) {
          // trimMargin strips everything up to and including each leading pipe. The message shows
          // the entity name and class, then the expected and found table descriptions on separate
          // lines.
          return ValidationResult(false, """
              |BrookiesData(com.lanlevio.brookies.models.BrookiesData).
              | Expected:
              |""".trimMargin() + _infoBrookiesData + """
              |
              | Found:
              |""".trimMargin() + _existingBrookiesData)
        }
        val _columnsLink: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsLink.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLink.put("accessibility", TableInfo.Column("accessibility", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLink.put("content", TableInfo.Column("content", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLink.put("external", TableInfo.Column("external", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLink.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLink.put("link", TableInfo.Column("link", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLink: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesLink: HashSet<TableInfo.Index> = HashSet(0)
        val _infoLink: TableInfo = TableInfo("Link", _columnsLink, _foreignKeysLink, _indicesLink)
        val _existingLink: TableInfo = read(db, "Link")
        if (!_infoLink.equals(_existingLink)) {
          return ValidationResult(false, """
              |Link(com.lanlevio.brookies.models.Link).
              | Expected:
              |""".trimMargin() + _infoLink + """
              |
              | Found:
              |""".trimMargin() + _existingLink)
        }
        val _columnsButton: HashMap<String, TableInfo.Column> = HashMap(4)
        _columnsButton.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsButton.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsButton.put("type", TableInfo.Column("type", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsButton.put("accessibility", TableInfo.Column("accessibility", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysButton: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesButton: HashSet<TableInfo.Index> = HashSet(0)
        val _infoButton: TableInfo = TableInfo("Button", _columnsButton, _foreignKeysButton,
            _indicesButton)
        val _existingButton: TableInfo = read(db, "Button")
        if (!_infoButton.equals(_existingButton)) {
          return ValidationResult(false, """
              |Button(com.lanlevio.brookies.models.Button).
              | Expected:
              |""".trimMargin() + _infoButton + """
              |
              | Found:
              |""".trimMargin() + _existingButton)
        }
        // Category's id is TEXT and is the only key column. isEnabled is marked not-null here,
        // matching its NOT NULL in createAllTables. All other Category columns may hold null.
        val _columnsCategory: HashMap<String, TableInfo.Column> = HashMap(7)
        _columnsCategory.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCategory.put("type", TableInfo.Column("type", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCategory.put("mandatory", TableInfo.Column("mandatory", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCategory.put("key", TableInfo.Column("key", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCategory.put("order", TableInfo.Column("order", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCategory.put("content", TableInfo.Column("content", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // If this flag and the CREATE statement disagree, every open of an existing file fails
        // validation for Category.
        _columnsCategory.put("isEnabled", TableInfo.Column("isEnabled", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCategory: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCategory: HashSet<TableInfo.Index> = HashSet(0)
        val _infoCategory: TableInfo = TableInfo("Category", _columnsCategory, _foreignKeysCategory,
            _indicesCategory)
        val _existingCategory: TableInfo = read(db, "Category")
        if (!_infoCategory.equals(_existingCategory)) {
          return ValidationResult(false, """
              |Category(com.lanlevio.brookies.models.Category).
              | Expected:
              |""".trimMargin() + _infoCategory + """
              |
              | Found:
              |""".trimMargin() + _existingCategory)
        }
        // All six non-key Style columns are not-null, matching their NOT NULL declarations.
        // Changing any model field to nullable requires changing both this block and the CREATE
        // statement.
        val _columnsStyle: HashMap<String, TableInfo.Column> = HashMap(7)
        _columnsStyle.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStyle.put("main", TableInfo.Column("main", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStyle.put("statusBar", TableInfo.Column("statusBar", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStyle.put("topBar", TableInfo.Column("topBar", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStyle.put("header", TableInfo.Column("header", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStyle.put("buttons", TableInfo.Column("buttons", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStyle.put("links", TableInfo.Column("links", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStyle: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesStyle: HashSet<TableInfo.Index> = HashSet(0)
        val _infoStyle: TableInfo = TableInfo("Style", _columnsStyle, _foreignKeysStyle,
            _indicesStyle)
        val _existingStyle: TableInfo = read(db, "Style")
        if (!_infoStyle.equals(_existingStyle)) {
          return ValidationResult(false, """
              |Style(com.lanlevio.brookies.models.Style).
              | Expected:
              |""".trimMargin() + _infoStyle + """
              |
              | Found:
              |""".trimMargin() + _existingStyle)
        }
        // StyleMain has 11 columns, the key plus ten nullable TEXT columns, each a light and dark
        // pair.
        val _columnsStyleMain: HashMap<String, TableInfo.Column> = HashMap(11)
        _columnsStyleMain.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleMain.put("textColor", TableInfo.Column("textColor", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleMain.put("textColorDark", TableInfo.Column("textColorDark", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleMain.put("textPreferencesColor", TableInfo.Column("textPreferencesColor",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleMain.put("textPreferencesColorDark", TableInfo.Column("textPreferencesColorDark",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleMain.put("backgroundColor", TableInfo.Column("backgroundColor", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleMain.put("backgroundColorDark", TableInfo.Column("backgroundColorDark", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleMain.put("backgroundPreferencesColor", TableInfo.Column("backgroundPreferencesColor",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleMain.put("backgroundPreferencesColorDark",
            TableInfo.Column("backgroundPreferencesColorDark", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleMain.put("separatorColor", TableInfo.Column("separatorColor", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleMain.put("separatorColorDark", TableInfo.Column("separatorColorDark", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStyleMain: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesStyleMain: HashSet<TableInfo.Index> = HashSet(0)
        val _infoStyleMain: TableInfo = TableInfo("StyleMain", _columnsStyleMain,
            _foreignKeysStyleMain, _indicesStyleMain)
        val _existingStyleMain: TableInfo = read(db, "StyleMain")
        if (!_infoStyleMain.equals(_existingStyleMain)) {
          return ValidationResult(false, """
              |StyleMain(com.lanlevio.brookies.models.StyleMain).
              | Expected:
              |""".trimMargin() + _infoStyleMain + """
              |
              | Found:
              |""".trimMargin() + _existingStyleMain)
        }
        val _columnsStyleHeader: HashMap<String, TableInfo.Column> = HashMap(3)
        _columnsStyleHeader.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleHeader.put("backgroundColor", TableInfo.Column("backgroundColor", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleHeader.put("backgroundColorDark", TableInfo.Column("backgroundColorDark", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStyleHeader: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesStyleHeader: HashSet<TableInfo.Index> = HashSet(0)
        val _infoStyleHeader: TableInfo = TableInfo("StyleHeader", _columnsStyleHeader,
            _foreignKeysStyleHeader, _indicesStyleHeader)
        val _existingStyleHeader: TableInfo = read(db, "StyleHeader")
        if (!_infoStyleHeader.equals(_existingStyleHeader)) {
          return ValidationResult(false, """
              |StyleHeader(com.lanlevio.brookies.models.StyleHeader).
              | Expected:
              |""".trimMargin() + _infoStyleHeader + """
              |
              | Found:
              |""".trimMargin() + _existingStyleHeader)
        }
        val _columnsStyleButtons: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsStyleButtons.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleButtons.put("textColor", TableInfo.Column("textColor", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleButtons.put("textColorDark", TableInfo.Column("textColorDark", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleButtons.put("backgroundColor", TableInfo.Column("backgroundColor", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleButtons.put("backgroundColorDark", TableInfo.Column("backgroundColorDark", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStyleButtons: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesStyleButtons: HashSet<TableInfo.Index> = HashSet(0)
        val _infoStyleButtons: TableInfo = TableInfo("StyleButtons", _columnsStyleButtons,
            _foreignKeysStyleButtons, _indicesStyleButtons)
        val _existingStyleButtons: TableInfo = read(db, "StyleButtons")
        if (!_infoStyleButtons.equals(_existingStyleButtons)) {
          return ValidationResult(false, """
              |StyleButtons(com.lanlevio.brookies.models.StyleButtons).
              | Expected:
              |""".trimMargin() + _infoStyleButtons + """
              |
              | Found:
              |""".trimMargin() + _existingStyleButtons)
        }
        val _columnsStyleLinks: HashMap<String, TableInfo.Column> = HashMap(3)
        _columnsStyleLinks.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleLinks.put("textColor", TableInfo.Column("textColor", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStyleLinks.put("textColorDark", TableInfo.Column("textColorDark", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStyleLinks: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesStyleLinks: HashSet<TableInfo.Index> = HashSet(0)
        val _infoStyleLinks: TableInfo = TableInfo("StyleLinks", _columnsStyleLinks,
            _foreignKeysStyleLinks, _indicesStyleLinks)
        val _existingStyleLinks: TableInfo = read(db, "StyleLinks")
        if (!_infoStyleLinks.equals(_existingStyleLinks)) {
          return ValidationResult(false, """
              |StyleLinks(com.lanlevio.brookies.models.StyleLinks).
              | Expected:
              |""".trimMargin() + _infoStyleLinks + """
              |
              | Found:
              |""".trimMargin() + _existingStyleLinks)
        }
        // Reached only when all nine tables match their expected shapes exactly.
        return ValidationResult(true, null)
      }
    }, "6d088fa00d5dac967bdf477b0674307a", "10ed3f440a7fa812430145cbea1f1387")
    // Passes the database name from config. SupportSQLiteOpenHelper treats a null name as an
    // in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  /**
   * No shadow tables and no views are declared, so both maps are empty. The nine names must match
   * the created tables exactly, because observers are notified by table name.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "BrookiesData", "Link",
        "Button", "Category", "Style", "StyleMain", "StyleHeader", "StyleButtons", "StyleLinks")
  }

  /**
   * assertNotMainThread throws when called on the main thread unless the builder allowed it. The
   * deletes run in one transaction, so either all nine tables are emptied or, if one statement
   * throws, none are. If an outer transaction is already open, this work joins it instead of
   * committing on its own.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    // Opens the writable connection, creating the file if needed, before the transaction starts.
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `BrookiesData`")
      _db.execSQL("DELETE FROM `Link`")
      _db.execSQL("DELETE FROM `Button`")
      _db.execSQL("DELETE FROM `Category`")
      _db.execSQL("DELETE FROM `Style`")
      _db.execSQL("DELETE FROM `StyleMain`")
      _db.execSQL("DELETE FROM `StyleHeader`")
      _db.execSQL("DELETE FROM `StyleButtons`")
      _db.execSQL("DELETE FROM `StyleLinks`")
      super.setTransactionSuccessful()
    } finally {
      // Runs even when a delete throws. Without a successful flag, endTransaction rolls the
      // deletes back.
      super.endTransaction()
      // A FULL checkpoint moves write-ahead-log contents into the main file. The returned cursor
      // is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction. So when clearAllTables was called within an
      // outer transaction, the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps the DAO interface to the converter classes its implementation declares. Room uses this to
   * check that each required converter was supplied when the database was built.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(BrookiesDataDao::class.java, BrookiesDataDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so no auto-migration spec instances are required from the builder.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so this class gives Room no automatic migrations between schema
   * versions.
   */
  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each call returns the same lazily built instance held by _brookiesDataDao.
   */
  public override fun brookiesDataDao(): BrookiesDataDao = _brookiesDataDao.value
}
