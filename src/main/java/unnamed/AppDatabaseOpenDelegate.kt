package unnamed

import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.lanlevio.myflunch.db.FlunchDatabase_Impl

/**
 * Keeps the Room database so onOpen can hand it each new connection. The constructor passes 5 as
 * the schema version, followed by two hash strings that Room compares with what is stored in the
 * file.
 */
internal class AppDatabaseOpenDelegate(val database: FlunchDatabase_Impl) :
    RoomOpenDelegate(5, "31ab216bf8389a81331cb60ae0df95f6", "ff8f1e2695135be6e3cd8b00b45b7c93") {
    /**
     * Builds all five entity tables plus room_master_table on one connection. IF NOT EXISTS means
     * a rerun leaves existing tables and their rows as they are. trimIndent strips the raw-string
     * indentation and the surrounding blank lines before each statement runs.
     */
    public override fun createAllTables(connection: SQLiteConnection) {
        // The id column is a TEXT primary key, which SQLite does not alias to the rowid. Without
        // the explicit NOT NULL, SQLite would accept NULL in it. Every other column is nullable,
        // with latitude and longitude stored as REAL.
        connection.execSQL("""
                    CREATE TABLE IF NOT EXISTS `restaurants` (`id` TEXT NOT NULL, `reference` TEXT, `name` TEXT, `status` INTEGER, `addressFirstLine` TEXT, `addressSecondLine` TEXT, `addressThirdLine` TEXT, `department` TEXT, `region` TEXT, `postalCode` TEXT, `city` TEXT, `latitude` REAL, `longitude` REAL, `phone` TEXT, PRIMARY KEY(`id`))
                    """.trimIndent()
        )
        // AUTOINCREMENT makes SQLite track ids in sqlite_sequence, so the id of a deleted row is
        // not handed out again. The foreign key ties each row to a restaurant. Deleting that
        // restaurant deletes its rows. With foreign keys on, changing a referenced restaurants.id
        // fails, because ON UPDATE is NO ACTION.
        connection.execSQL("""
                    CREATE TABLE IF NOT EXISTS `restaurantsSchedules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `restaurantId` TEXT NOT NULL, `openDay` TEXT, `closeDay` TEXT, `openTime` TEXT, `closeTime` TEXT, FOREIGN KEY(`restaurantId`) REFERENCES `restaurants`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )
                    """.trimIndent()
        )
        // This table has the same key and foreign-key layout as restaurantsSchedules, plus
        // beginAt, enAt and a nullable INTEGER closed column. The column name enAt appears both
        // here and in onValidateSchema, and the two must match.
        connection.execSQL("""
                    CREATE TABLE IF NOT EXISTS `restaurantsSpecialSchedules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `restaurantId` TEXT NOT NULL, `beginAt` TEXT, `enAt` TEXT, `openDay` TEXT, `closeDay` TEXT, `openTime` TEXT, `closeTime` TEXT, `closed` INTEGER, FOREIGN KEY(`restaurantId`) REFERENCES `restaurants`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )
                    """.trimIndent()
        )
        // The user_id column is declared INTEGER without NOT NULL and made the key through PRIMARY
        // KEY(user_id). SQLite therefore treats it as a rowid alias and assigns a value when a row
        // is inserted with a NULL user_id. Columns such as sms, newsletter and hasFidelity are
        // nullable INTEGERs.
        connection.execSQL("""
                    CREATE TABLE IF NOT EXISTS `user_account` (`user_id` INTEGER, `email` TEXT, `title` TEXT, `lastName` TEXT, `firstName` TEXT, `birthDate` TEXT, `sms` INTEGER, `smsTraiteur` INTEGER, `newsletter` INTEGER, `emailTraiteur` INTEGER, `mobilePush` INTEGER, `valiuzProfiling` INTEGER, `user_status` TEXT, `partnerCode` TEXT, `mobile` TEXT, `user_country` TEXT, `user_city` TEXT, `user_street` TEXT, `user_zipcode` TEXT, `house` TEXT, `favoriteRestaurantId` TEXT, `addrLine1` TEXT, `addrLine2` TEXT, `addrLine3` TEXT, `fidelityCardNumber` TEXT, `fidelityPoints` INTEGER, `fidelityPointsExpirationFormattedDate` TEXT, `hasFidelity` INTEGER, PRIMARY KEY(`user_id`))
                    """.trimIndent()
        )
        // The couponId column uses AUTOINCREMENT like the schedule tables. No other column in
        // coupons is NOT NULL, and the table has no foreign key.
        connection.execSQL("""
                    CREATE TABLE IF NOT EXISTS `coupons` (`couponId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `couponNumber` TEXT, `expirationDate` TEXT, `rewardTitle` TEXT, `rewardSubTitle` TEXT, `rewardDescription` TEXT, `legal` TEXT, `imageId` TEXT, `type` TEXT)
                    """.trimIndent()
        )
        // The room_master_table holds Room's stored identity hash. It is created here but is not
        // listed in dropAllTables, so a drop followed by a create keeps the table and the INSERT
        // below overwrites its row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
        )
        // INSERT OR REPLACE on the fixed id replaces any earlier row instead of failing on the
        // primary key, so the table keeps a single hash row. The hash literal here equals the
        // first hash given to the constructor, and the two must stay equal.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '31ab216bf8389a81331cb60ae0df95f6')"
        )
    }

    /**
     * Drops the five entity tables together with their rows and leaves room_master_table in place.
     * IF EXISTS lets this run against a file where some of the tables are missing.
     */
    public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `restaurants`")
        connection.execSQL("DROP TABLE IF EXISTS `restaurantsSchedules`")
        connection.execSQL("DROP TABLE IF EXISTS `restaurantsSpecialSchedules`")
        connection.execSQL("DROP TABLE IF EXISTS `user_account`")
        connection.execSQL("DROP TABLE IF EXISTS `coupons`")
    }

    /**
     * No extra work runs after the tables are created.
     */
    public override fun onCreate(connection: SQLiteConnection) {}

    /**
     * Runs on every opened connection, so the settings made here apply per connection and are not
     * stored in the file.
     */
    public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        database.initInvalidationTracker(connection)
    }

    /**
     * No work runs before migrations.
     */
    public override fun onPreMigrate(connection: SQLiteConnection) {}

    /**
     * Runs after migrations have been applied to this connection.
     */
    public override fun onPostMigrate(connection: SQLiteConnection) {
        // IndexHelper.createIndices receives the migrated connection, so it works on the tables as
        // they stand after migration.
        IndexHelper.createIndices(connection)
    }

    /**
     * Checks the five tables in this order: restaurants, restaurantsSchedules,
     * restaurantsSpecialSchedules, user_account, coupons. It returns at the first mismatch, so a
     * report names one table even when several differ. Each expected TableInfo is built from a
     * column map, a foreign-key set and an index set. TableInfo.read fetches the matching details
     * from the live database for comparison.
     */
    public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Keyed by column name. Each Column entry repeats the name, SQL type, NOT NULL flag and
        // primary-key position from the matching CREATE TABLE.
        val _columnsrestaurants: MutableMap<String, TableInfo.Column> =
            mutableMapOf<String, TableInfo.Column>()
        // A primaryKeyPosition of 1 marks the first, and here the only, column of the primary key;
        // columns outside the key use 0. The notNull value of true matches id TEXT NOT NULL.
        _columnsrestaurants.put(
            "id",
            TableInfo.Column(
                name = "id",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 1,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        // The defaultValue is null in every entry because no CREATE TABLE in createAllTables has a
        // DEFAULT clause.
        _columnsrestaurants.put(
            "reference",
            TableInfo.Column(
                name = "reference",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurants.put(
            "name",
            TableInfo.Column(
                name = "name",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        // The status column is INTEGER both here and in the DDL; changing its type means changing
        // it in both places.
        _columnsrestaurants.put(
            "status",
            TableInfo.Column(
                name = "status",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurants.put(
            "addressFirstLine",
            TableInfo.Column(
                name = "addressFirstLine",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurants.put(
            "addressSecondLine",
            TableInfo.Column(
                name = "addressSecondLine",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurants.put(
            "addressThirdLine",
            TableInfo.Column(
                name = "addressThirdLine",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurants.put(
            "department",
            TableInfo.Column(
                name = "department",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurants.put(
            "region",
            TableInfo.Column(
                name = "region",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurants.put(
            "postalCode",
            TableInfo.Column(
                name = "postalCode",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurants.put(
            "city",
            TableInfo.Column(
                name = "city",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        // The latitude and longitude columns are REAL, matching the DDL.
        _columnsrestaurants.put(
            "latitude",
            TableInfo.Column(
                name = "latitude",
                type = "REAL",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurants.put(
            "longitude",
            TableInfo.Column(
                name = "longitude",
                type = "REAL",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurants.put(
            "phone",
            TableInfo.Column(
                name = "phone",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        // Left empty because restaurants declares no foreign keys, so the table read back must
        // have none either.
        val _foreignKeysrestaurants: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf<TableInfo.ForeignKey>()
        // The expected index set for restaurants is empty.
        val _indicesrestaurants: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Bundles name, columns, foreign keys and indices so that the whole description is
        // compared at once with the table read back.
        val _inforestaurants: TableInfo = TableInfo(
            name = "restaurants", columns = _columnsrestaurants,
            foreignKeys = _foreignKeysrestaurants, indices = _indicesrestaurants
        )
        // Reads the actual layout of restaurants through the connection. A missing table comes
        // back with no columns, which cannot equal the expected info.
        val _existingrestaurants: TableInfo = TableInfo.Companion.read(connection, "restaurants")
        // Any difference in a column's name, type, NOT NULL flag or key position, or in the
        // foreign keys, stops validation here.
        if (!_inforestaurants.equals(_existingrestaurants)) {
            // After trimMargin, the first literal becomes the table name with its entity class in
            // parentheses, a period, a newline, " Expected:" and a newline. The second literal
            // becomes a newline, " Found:" and a newline. The report therefore reads: the name
            // line, " Expected:", the expected TableInfo text, " Found:", and then the text of
            // what was read.
            return ValidationResult(
                isValid = false, expectedFoundMsg = """
                    |restaurants(com.lanlevio.myflunch.model.restaurant.entities.Restaurant).
                    | Expected:
                    |""".trimMargin() + _inforestaurants + """
                    |
                    | Found:
                    |""".trimMargin() + _existingrestaurants
            )
        }
        // This table is checked only when restaurants matched.
        val _columnsrestaurantsSchedules: MutableMap<String, TableInfo.Column> =
            mutableMapOf<String, TableInfo.Column>()
        // The id column is INTEGER NOT NULL with key position 1, matching INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL. AUTOINCREMENT itself is not part of a TableInfo column, so it is
        // not compared.
        _columnsrestaurantsSchedules.put(
            "id",
            TableInfo.Column(
                name = "id",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 1,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        // The restaurantId column is NOT NULL, so every schedule row must name a restaurant. It is
        // the child column of the foreign key defined below.
        _columnsrestaurantsSchedules.put(
            "restaurantId",
            TableInfo.Column(
                name = "restaurantId",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurantsSchedules.put(
            "openDay",
            TableInfo.Column(
                name = "openDay",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurantsSchedules.put(
            "closeDay",
            TableInfo.Column(
                name = "closeDay",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurantsSchedules.put(
            "openTime",
            TableInfo.Column(
                name = "openTime",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurantsSchedules.put(
            "closeTime",
            TableInfo.Column(
                name = "closeTime",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        // Holds the one foreign key that restaurantsSchedules declares.
        val _foreignKeysrestaurantsSchedules: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf<TableInfo.ForeignKey>()
        // The onDelete and onUpdate values are the action names as written in the DDL. The column
        // lists pair restaurantId with restaurants.id by position. A different action or column
        // here makes validation fail even when the stored data is fine.
        _foreignKeysrestaurantsSchedules.add(
            TableInfo.ForeignKey(
                referenceTable = "restaurants",
                onDelete = "CASCADE",
                onUpdate = "NO ACTION",
                columnNames = listOf("restaurantId"),
                referenceColumnNames = listOf("id")
            )
        )
        // No index on restaurantId is expected, since the DDL creates none.
        val _indicesrestaurantsSchedules: MutableSet<TableInfo.Index> =
            mutableSetOf<TableInfo.Index>()
        // Compared as a whole, so the foreign key must match as well as the six columns.
        val _inforestaurantsSchedules: TableInfo = TableInfo(
            name = "restaurantsSchedules",
            columns = _columnsrestaurantsSchedules,
            foreignKeys = _foreignKeysrestaurantsSchedules,
            indices = _indicesrestaurantsSchedules
        )
        // Read through the same connection, after restaurants has been checked.
        val _existingrestaurantsSchedules: TableInfo =
            TableInfo.Companion.read(connection, "restaurantsSchedules")
        // A mismatch in any column or in the foreign key ends validation at this table.
        if (!_inforestaurantsSchedules.equals(_existingrestaurantsSchedules)) {
            // Uses the same report layout as for restaurants, with this table's name and entity
            // class.
            return ValidationResult(
                isValid = false, expectedFoundMsg = """
                    |restaurantsSchedules(com.lanlevio.myflunch.model.restaurant.entities.RestaurantSchedule).
                    | Expected:
                    |""".trimMargin() + _inforestaurantsSchedules + """
                    |
                    | Found:
                    |""".trimMargin() + _existingrestaurantsSchedules
            )
        }
        // This table is validated only after both earlier tables matched. It has nine columns,
        // including the ones it shares with restaurantsSchedules.
        val _columnsrestaurantsSpecialSchedules: MutableMap<String, TableInfo.Column> =
            mutableMapOf<String, TableInfo.Column>()
        // The key entry matches restaurantsSchedules: INTEGER, NOT NULL, position 1.
        _columnsrestaurantsSpecialSchedules.put(
            "id",
            TableInfo.Column(
                name = "id",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 1,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        // Also NOT NULL, because it is the child column of this table's foreign key.
        _columnsrestaurantsSpecialSchedules.put(
            "restaurantId",
            TableInfo.Column(
                name = "restaurantId",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        // The beginAt and enAt columns are nullable TEXT, as in the DDL.
        _columnsrestaurantsSpecialSchedules.put(
            "beginAt",
            TableInfo.Column(
                name = "beginAt",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurantsSpecialSchedules.put(
            "enAt",
            TableInfo.Column(
                name = "enAt",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurantsSpecialSchedules.put(
            "openDay",
            TableInfo.Column(
                name = "openDay",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurantsSpecialSchedules.put(
            "closeDay",
            TableInfo.Column(
                name = "closeDay",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurantsSpecialSchedules.put(
            "openTime",
            TableInfo.Column(
                name = "openTime",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsrestaurantsSpecialSchedules.put(
            "closeTime",
            TableInfo.Column(
                name = "closeTime",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        // The closed column is a nullable INTEGER.
        _columnsrestaurantsSpecialSchedules.put(
            "closed",
            TableInfo.Column(
                name = "closed",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        // Holds this table's one foreign key.
        val _foreignKeysrestaurantsSpecialSchedules: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf<TableInfo.ForeignKey>()
        // Same foreign key as restaurantsSchedules: restaurantId to restaurants.id, cascading on
        // delete and taking no action on update.
        _foreignKeysrestaurantsSpecialSchedules.add(
            TableInfo.ForeignKey(
                referenceTable = "restaurants",
                onDelete = "CASCADE",
                onUpdate = "NO ACTION",
                columnNames = listOf("restaurantId"),
                referenceColumnNames = listOf("id")
            )
        )
        // No index is expected here either.
        val _indicesrestaurantsSpecialSchedules: MutableSet<TableInfo.Index> =
            mutableSetOf<TableInfo.Index>()
        // Compared as a whole, so the foreign key must match as well as the nine columns.
        val _inforestaurantsSpecialSchedules: TableInfo = TableInfo(
            name = "restaurantsSpecialSchedules",
            columns = _columnsrestaurantsSpecialSchedules,
            foreignKeys = _foreignKeysrestaurantsSpecialSchedules,
            indices = _indicesrestaurantsSpecialSchedules
        )
        // Reads the live table through the same connection.
        val _existingrestaurantsSpecialSchedules: TableInfo =
            TableInfo.Companion.read(connection, "restaurantsSpecialSchedules")
        // A mismatch here ends validation before user_account and coupons are checked.
        if (!_inforestaurantsSpecialSchedules.equals(_existingrestaurantsSpecialSchedules)) {
            // Same report layout, with this table's name and entity class.
            return ValidationResult(
                isValid = false, expectedFoundMsg = """
                    |restaurantsSpecialSchedules(com.lanlevio.myflunch.model.restaurant.entities.RestaurantSpecialSchedule).
                    | Expected:
                    |""".trimMargin() + _inforestaurantsSpecialSchedules + """
                    |
                    | Found:
                    |""".trimMargin() + _existingrestaurantsSpecialSchedules
            )
        }
        // The user_account map holds 28 columns, the same names as the DDL; a column present on
        // only one side breaks equality.
        val _columnsuser_account: MutableMap<String, TableInfo.Column> =
            mutableMapOf<String, TableInfo.Column>()
        // The user_id entry has notNull false yet primary-key position 1, mirroring the DDL, which
        // gives the column no NOT NULL.
        _columnsuser_account.put(
            "user_id",
            TableInfo.Column(
                name = "user_id",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 1,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        // Every column after user_id is nullable with key position 0.
        _columnsuser_account.put(
            "email",
            TableInfo.Column(
                name = "email",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "title",
            TableInfo.Column(
                name = "title",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "lastName",
            TableInfo.Column(
                name = "lastName",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "firstName",
            TableInfo.Column(
                name = "firstName",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "birthDate",
            TableInfo.Column(
                name = "birthDate",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        // The sms column and the other INTEGER columns of this table must stay INTEGER in both
        // places.
        _columnsuser_account.put(
            "sms",
            TableInfo.Column(
                name = "sms",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "smsTraiteur",
            TableInfo.Column(
                name = "smsTraiteur",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "newsletter",
            TableInfo.Column(
                name = "newsletter",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "emailTraiteur", TableInfo.Column(
                name = "emailTraiteur", type = "INTEGER", notNull = false,
                primaryKeyPosition = 0, defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "mobilePush",
            TableInfo.Column(
                name = "mobilePush",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "valiuzProfiling",
            TableInfo.Column(
                name = "valiuzProfiling",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "user_status",
            TableInfo.Column(
                name = "user_status",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "partnerCode",
            TableInfo.Column(
                name = "partnerCode",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "mobile",
            TableInfo.Column(
                name = "mobile",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "user_country",
            TableInfo.Column(
                name = "user_country",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "user_city",
            TableInfo.Column(
                name = "user_city",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "user_street",
            TableInfo.Column(
                name = "user_street",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "user_zipcode",
            TableInfo.Column(
                name = "user_zipcode",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "house",
            TableInfo.Column(
                name = "house",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        // The favoriteRestaurantId column is plain nullable TEXT. With no foreign-key entry for
        // user_account, it is not linked to restaurants in the expected schema.
        _columnsuser_account.put(
            "favoriteRestaurantId", TableInfo.Column(
                name = "favoriteRestaurantId", type = "TEXT", notNull = false,
                primaryKeyPosition = 0, defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "addrLine1",
            TableInfo.Column(
                name = "addrLine1",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "addrLine2",
            TableInfo.Column(
                name = "addrLine2",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "addrLine3",
            TableInfo.Column(
                name = "addrLine3",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "fidelityCardNumber", TableInfo.Column(
                name = "fidelityCardNumber", type = "TEXT", notNull = false,
                primaryKeyPosition = 0, defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "fidelityPoints",
            TableInfo.Column(
                name = "fidelityPoints",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        // The longest column name in the table; the spelling must match the DDL exactly.
        _columnsuser_account.put(
            "fidelityPointsExpirationFormattedDate",
            TableInfo.Column(
                name = "fidelityPointsExpirationFormattedDate",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsuser_account.put(
            "hasFidelity", TableInfo.Column(
                name = "hasFidelity", type = "INTEGER", notNull = false,
                primaryKeyPosition = 0, defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        // Left empty because user_account declares no foreign keys.
        val _foreignKeysuser_account: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf<TableInfo.ForeignKey>()
        // The expected index set for user_account is empty.
        val _indicesuser_account: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Compared as a whole against the table read back.
        val _infouser_account: TableInfo = TableInfo(
            name = "user_account", columns = _columnsuser_account,
            foreignKeys = _foreignKeysuser_account, indices = _indicesuser_account
        )
        // Reads the live user_account table.
        val _existinguser_account: TableInfo = TableInfo.Companion.read(connection, "user_account")
        // Reached only after the first three tables matched.
        if (!_infouser_account.equals(_existinguser_account)) {
            // Same report layout, with this table's name and entity class.
            return ValidationResult(
                isValid = false, expectedFoundMsg = """
                    |user_account(com.lanlevio.myflunch.model.account.entites.UserAccount).
                    | Expected:
                    |""".trimMargin() + _infouser_account + """
                    |
                    | Found:
                    |""".trimMargin() + _existinguser_account
            )
        }
        // The last table; reaching here means the first four matched.
        val _columnscoupons: MutableMap<String, TableInfo.Column> =
            mutableMapOf<String, TableInfo.Column>()
        // The couponId column is INTEGER NOT NULL at key position 1, matching its AUTOINCREMENT
        // primary key.
        _columnscoupons.put(
            "couponId",
            TableInfo.Column(
                name = "couponId",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 1,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        // The couponNumber column and every column after it are nullable TEXT.
        _columnscoupons.put(
            "couponNumber", TableInfo.Column(
                name = "couponNumber", type = "TEXT", notNull = false,
                primaryKeyPosition = 0, defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnscoupons.put(
            "expirationDate", TableInfo.Column(
                name = "expirationDate", type = "TEXT", notNull = false,
                primaryKeyPosition = 0, defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnscoupons.put(
            "rewardTitle",
            TableInfo.Column(
                name = "rewardTitle",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnscoupons.put(
            "rewardSubTitle", TableInfo.Column(
                name = "rewardSubTitle", type = "TEXT", notNull = false,
                primaryKeyPosition = 0, defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnscoupons.put(
            "rewardDescription", TableInfo.Column(
                name = "rewardDescription", type = "TEXT", notNull = false,
                primaryKeyPosition = 0, defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnscoupons.put(
            "legal",
            TableInfo.Column(
                name = "legal",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnscoupons.put(
            "imageId",
            TableInfo.Column(
                name = "imageId",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnscoupons.put(
            "type",
            TableInfo.Column(
                name = "type",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
            )
        )
        // Left empty because coupons declares no foreign keys.
        val _foreignKeyscoupons: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf<TableInfo.ForeignKey>()
        // The expected index set for coupons is empty.
        val _indicescoupons: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Compared as a whole against the table read back.
        val _infocoupons: TableInfo = TableInfo(
            name = "coupons", columns = _columnscoupons, foreignKeys = _foreignKeyscoupons,
            indices = _indicescoupons
        )
        // Reads the live coupons table.
        val _existingcoupons: TableInfo = TableInfo.Companion.read(connection, "coupons")
        // A mismatch in this last table is reported like the others.
        if (!_infocoupons.equals(_existingcoupons)) {
            // Same report layout, with this table's name and entity class.
            return ValidationResult(
                isValid = false, expectedFoundMsg = """
                    |coupons(com.lanlevio.myflunch.model.fidelity.entities.Coupon).
                    | Expected:
                    |""".trimMargin() + _infocoupons + """
                    |
                    | Found:
                    |""".trimMargin() + _existingcoupons
            )
        }
        // Reached only when all five tables equal their read-back info, and a valid result carries
        // a null message.
        return ValidationResult(isValid = true, expectedFoundMsg = null)
    }
}
