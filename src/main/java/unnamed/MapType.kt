/*
 * Map display types, each tied to a fixed integer value from NONE at 0 to HYBRID at 4.
 */
package unnamed

enum class MapType(val value: Int) {
    NONE(0),
    NORMAL(1),
    SATELLITE(2),
    TERRAIN(3),
    HYBRID(4)
}
