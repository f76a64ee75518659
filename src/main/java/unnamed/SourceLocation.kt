/*
 * An immutable value type for a source position, keyed by file name, line, offset, length and
 * package hash, with equality, hashing and text built from those five fields.
 */
package unnamed

class SourceLocation(
    val sourceFile: String?,
    val lineNumber: Int,
    val offset: Int,
    val length: Int,
    val packageHash: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceLocation) return false
        // Every one of the five fields must match; a null sourceFile only equals another null.
        return lineNumber == other.lineNumber &&
            offset == other.offset &&
            length == other.length &&
            sourceFile == other.sourceFile &&
            packageHash == other.packageHash
    }

    /**
     * Uses the same fields as equals, so equal locations hash alike; e.g. lineNumber 1, all else 0
     * and null file gives 923521.
     */
    override fun hashCode(): Int {
        var result = lineNumber.hashCode()
        result = result * 31 + offset.hashCode()
        result = result * 31 + length.hashCode()
        result = result * 31 + (sourceFile?.hashCode() ?: 0)
        result = result * 31 + packageHash.hashCode()
        return result
    }

    override fun toString(): String =
        "SourceLocation(lineNumber=$lineNumber, offset=$offset, length=$length, sourceFile=$sourceFile, packageHash=$packageHash)"
}
