/*
 * Derives one style by copying TextStyleHolder.DEFAULT with TextDecoration.NONE and a default-type
 * shadow built with 0.
 */
package unnamed;

public final class ExtraTypography {
    public static final TextStyleHolder emphasisStyle;

    static {
        TextShadow shadow = new TextShadow(TextShadow.Type.DEFAULT, 0);
        emphasisStyle = TextStyleHolder.copy(TextStyleHolder.DEFAULT, 0L, 0L, null, null, 0L, 0, 0L, TextDecoration.NONE, shadow, 15204351);
    }
}
