/*
 * Every look-up scans CountryCode.entries in declaration order and returns one field of the first
 * match, so a duplicate label, code or prefix always resolves to the earliest entry.
 */
package unnamed

// Country look-ups by name and by ISO code; an unknown one is France.
object PhoneCodes {
    /**
     * Name matching ignores case, so "france" and "FRANCE" find the same entry.
     */
    fun codeFor(countryName: String?): String =
        (CountryCode.entries.firstOrNull { it.label.equals(countryName, ignoreCase = true) } ?: CountryCode.FRANCE).code

    /**
     * Codes compare exactly, so a lowercase code takes the fallback.
     */
    fun dialPrefixFor(countryCode: String): String =
        (CountryCode.entries.firstOrNull { it.code == countryCode } ?: CountryCode.FRANCE).prefix

    // The ISO code of a dial prefix ("+33" gives "FR"); an unknown prefix is France.
    fun regionCodeFor(prefix: String): String =
        (CountryCode.entries.firstOrNull { it.prefix == prefix } ?: CountryCode.FRANCE).code
}
