/*
 * Shared UI constants, assigned once in the static initializer: a padding value of 24, a size of
 * 40 and the fully rounded corner shape.
 */
package unnamed;

public final class UiDefaults {

    public static final float defaultPaddingDp;

    public static final CornerShape defaultShape;

    public static final float defaultSizeDp;

    static {
        // unused, only loads the token enum
        ColorToken token = ColorToken.Background;
        defaultPaddingDp = (float) 24.0;
        defaultShape = CornerShape.CornerFull;
        defaultSizeDp = (float) 40.0;
    }
}
