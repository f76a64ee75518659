/*
 * Every binding, stepping, reading and closing member here, including the two property getters,
 * throws NullPointerException. An instance can be created and passed around, but any use of it
 * fails.
 */
package unnamed

class UnsupportedCursor : SQLiteStatementBinder {

    override fun step(): Boolean {
        throw NullPointerException()
    }

    override fun bindDouble(index: Int, value: Double) {
        throw NullPointerException()
    }

    override fun bindLong(index: Int, value: Long) {
        throw NullPointerException()
    }

    /**
     * Even close throws, so wrapping an instance in use or try-finally also ends in
     * NullPointerException.
     */
    override fun close() {
        throw NullPointerException()
    }

    override fun getColumnCount(): Int {
        throw NullPointerException()
    }

    override fun getColumnName(index: Int): String {
        throw NullPointerException()
    }

    /**
     * The exception is thrown on each read of the property, not when the object is constructed.
     */
    override val columnNames: List<String>
        get() {
            throw NullPointerException()
        }

    override fun getDouble(index: Int): Double {
        throw NullPointerException()
    }

    override fun getLong(index: Int): Long {
        throw NullPointerException()
    }

    override val isDone: Boolean
        get() {
            throw NullPointerException()
        }

    override fun isNull(index: Int): Boolean {
        throw NullPointerException()
    }

    override fun bindNull(index: Int) {
        throw NullPointerException()
    }

    override fun reset() {
        throw NullPointerException()
    }

    override fun getText(index: Int): String {
        throw NullPointerException()
    }

    override fun bindText(index: Int, value: String) {
        throw NullPointerException()
    }

}
