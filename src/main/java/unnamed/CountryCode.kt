/*
 * Declaration order sets the ordinals, so lists built from entries start with France.
 */
package unnamed

// The countries an address or a phone number may have: ISO code, name and dial prefix.
enum class CountryCode(val code: String, val label: String, val prefix: String) {
    FRANCE("FR", "France", "+33"),
    BELGIUM("BE", "Belgique", "+32"),
    SWITZERLAND("CH", "Suisse", "+41"),
    LUXEMBOURG("LU", "Luxembourg", "+352"),
    MONACO("MC", "Monaco", "+377")
}
