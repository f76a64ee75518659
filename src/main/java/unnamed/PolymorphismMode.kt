package unnamed

/**
 * Three polymorphism mode constants, carrying no data or behavior of their own.
 */
public enum class PolymorphismMode {
    NONE,

    ALL_JSON_OBJECTS,

    POLYMORPHIC,
}
