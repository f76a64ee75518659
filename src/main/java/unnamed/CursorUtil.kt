/*
 * Helpers that find a column by name on a statement: the exact name first, then the name wrapped
 * in backticks, otherwise an error listing every available column.
 */
package unnamed

import java.util.ArrayList

/**
 * Example: for name id, a column named id wins; if there is none, a column named `id` with
 * backticks matches; if neither exists the result is -1.
 */
fun getColumnIndex(stmt: SQLiteStatementBinder, name: String): Int {
    var index = findColumnIndex(stmt, name)
    if (index >= 0) return index
    index = findColumnIndex(stmt, "`$name`")
    if (index >= 0) return index
    return -1
}

fun findColumnIndex(stmt: SQLiteStatementBinder, name: String): Int {
    if (stmt is UnsupportedCursor) throw NullPointerException()
    val count = stmt.columnCount
    // Linear scan, so when names repeat, the lowest index with an exact match is returned.
    for (i in 0 until count) {
        if (name == stmt.getColumnName(i)) return i
    }
    return -1
}

/**
 * Never returns a negative value; on a miss the exception message lists every column name, comma
 * separated, in index order.
 */
fun getColumnIndexOrThrow(stmt: SQLiteStatementBinder, name: String): Int {
    val index = getColumnIndex(stmt, name)
    if (index >= 0) return index
    val columnCount = stmt.columnCount
    var availableColumns = ArrayList<String>(columnCount)
    for (i in 0 until columnCount) {
        availableColumns.add(stmt.getColumnName(i))
    }
    val columns = availableColumns.joinToString()
    throw IllegalArgumentException("Column '$name' does not exist. Available columns: [$columns]")
}
