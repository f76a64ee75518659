/*
 * Names four registration outcomes and holds no fields or behaviour beyond them.
 */
package unnamed

enum class RegistrationResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED,
}
