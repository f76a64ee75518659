/*
 * Schema migration that adds a TEXT column named payload_encoding to the events table; SQLite
 * fills the new column with NULL in existing rows.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class PayloadEncodingMigration implements SchemaManager.Migration {
    @Override // unnamed.SchemaManager.Migration
    public final void migrate(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}
