/*
 * Declaration order sets values() and the ordinals, with MADAME first as 0.
 */
package unnamed

/**
 * The civilities offered by the edit form, with the title code the account API uses for each.
 */
enum class UserTitle(val label: String, val apiCode: String) {
    MADAME("Madame", "Ms."),
    MONSIEUR("Monsieur", "Mr.")
}
