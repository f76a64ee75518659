package unnamed;

import dev.Flunch1.R;

/**
 * Text styles built once at class load. The open sans family stays local; only the readex family
 * is exposed. Check the weight variable, not the style name: fontWeight is Medium, fontWeight2
 * Normal, fontWeight3 SemiBold, fontWeightBold Bold.
 */
public final class AppTypography {
    public static final TypographyDefaults defaults = new TypographyDefaults(0);
    public static final FontFamily readexProFamily;
    public static final TextStyleHolder openSansBody14Medium;
    public static final TextStyleHolder readexHeadline28;
    public static final TextStyleHolder readexDisplay34;
    public static final TextStyleHolder readexHeadline21;
    public static final TextStyleHolder readexTitle18;
    public static final TextStyleHolder readexTitle15;
    public static final TextStyleHolder readexBody24;
    public static final TextStyleHolder openSansLabelLarge;
    public static final TextStyleHolder openSansLabel;
    public static final TextStyleHolder openSansLabelSmall;
    public static final TextStyleHolder openSansBody12;
    public static final TextStyleHolder openSansBody14;
    public static final TextStyleHolder openSansParagraph14;
    public static final TextStyleHolder openSansBody18;
    public static final TextStyleHolder readexTitle15SemiBold;
    public static final TextStyleHolder readexTitle15SemiBoldVariant;
    public static final TextStyleHolder openSansParagraph15;
    public static final TextStyleHolder readexBody11;
    public static final TextStyleHolder readexBody11SemiBold;
    public static final TextStyleHolder openSansTitle12;
    public static final TextStyleHolder openSansCaption12;
    public static final TextStyleHolder openSansCaption14;
    public static final TextStyleHolder openSansParagraph12;

    static {
        // Both families hold three weights each. A weight asked for but not in the family is left
        // to the font matcher.
        FontResource[] readexFonts = {FontResourceFactory.create(R.font.readex_pro_bold), FontResourceFactory.create(R.font.readex_pro_semibold), FontResourceFactory.create(R.font.readex_pro_medium)};
        // Must be assigned before the styles below read it, because static initializers run in
        // source order.
        readexProFamily = new FontFamily(ListUtils.of(readexFonts));
        FontResource[] openSansFonts = {FontResourceFactory.create(R.font.open_sans_regular), FontResourceFactory.create(R.font.open_sans_semibold), FontResourceFactory.create(R.font.open_sans_bold)};
        FontFamily openSansFamily = new FontFamily(ListUtils.of(openSansFonts));
        FontWeight fontWeight = FontWeight.Medium;
        openSansBody14Medium = new TextStyleHolder(0L, SizeConverter.toSp(14), fontWeight, openSansFamily, 0L, 0, 0L, 16777177);
        FontWeight fontWeightBold = FontWeight.Bold;
        readexHeadline28 = new TextStyleHolder(0L, SizeConverter.toSp(28), fontWeightBold, readexProFamily, 0L, 0, 0L, 16777177);
        readexDisplay34 = new TextStyleHolder(0L, SizeConverter.toSp(34), fontWeightBold, readexProFamily, 0L, 0, 0L, 16777177);
        readexHeadline21 = new TextStyleHolder(0L, SizeConverter.toSp(21), fontWeight, readexProFamily, 0L, 0, 0L, 16777177);
        readexTitle18 = new TextStyleHolder(0L, SizeConverter.toSp(18), fontWeight, readexProFamily, 0L, 0, 0L, 16777177);
        readexTitle15 = new TextStyleHolder(0L, SizeConverter.toSp(15), fontWeight, readexProFamily, 0L, 3, 0L, 16744409);
        FontWeight fontWeight3 = FontWeight.SemiBold;
        readexBody24 = new TextStyleHolder(0L, SizeConverter.toSp(24), fontWeight3, readexProFamily, 0L, 0, 0L, 16777177);
        // The fifth argument carries letter spacing in em and the seventh a line height. Here 15sp
        // text gets a 24sp line.
        openSansLabelLarge = new TextStyleHolder(0L, SizeConverter.toSp(15), fontWeight, openSansFamily, SizeConverter.toEm(0.5), 0, SizeConverter.toSp(24), 16645977);
        FontWeight fontWeight2 = FontWeight.Normal;
        openSansLabel = new TextStyleHolder(0L, SizeConverter.toSp(15), fontWeight2, openSansFamily, 0L, 0, 0L, 16777177);
        openSansLabelSmall = new TextStyleHolder(0L, SizeConverter.toSp(14), fontWeightBold, openSansFamily, SizeConverter.toEm(0.5), 3, 0L, 16744281);
        openSansBody12 = new TextStyleHolder(0L, SizeConverter.toSp(12), fontWeight2, openSansFamily, 0L, 0, 0L, 16777177);
        openSansBody14 = new TextStyleHolder(0L, SizeConverter.toSp(14), fontWeight, openSansFamily, SizeConverter.toEm(0.5), 0, 0L, 16777049);
        // The line height is 1.5 times the font size: 14sp text with a 21sp line.
        openSansParagraph14 = new TextStyleHolder(0L, SizeConverter.toSp(14), fontWeight2, openSansFamily, 0L, 0, SizeConverter.toSp(21), 16646105);
        openSansBody18 = new TextStyleHolder(0L, SizeConverter.toSp(18), fontWeight2, openSansFamily, SizeConverter.toEm(0.5), 0, 0L, 16777049);
        readexTitle15SemiBold = new TextStyleHolder(0L, SizeConverter.toSp(15), fontWeight3, readexProFamily, 0L, 3, 0L, 16744409);
        // Differs from readexTitle15SemiBold only in the final int, so keep the two distinct when
        // editing either.
        readexTitle15SemiBoldVariant = new TextStyleHolder(0L, SizeConverter.toSp(15), fontWeight3, readexProFamily, 0L, 3, 0L, 16740313);
        openSansParagraph15 = new TextStyleHolder(0L, SizeConverter.toSp(15), fontWeight2, openSansFamily, 0L, 0, SizeConverter.toSp(20), 16646105);
        readexBody11 = new TextStyleHolder(0L, SizeConverter.toSp(11), fontWeight2, readexProFamily, 0L, 3, 0L, 16744409);
        readexBody11SemiBold = new TextStyleHolder(0L, SizeConverter.toSp(11), fontWeight3, readexProFamily, 0L, 3, 0L, 16744409);
        // The only style with a non-zero first argument, taken from ColorPalette.placeholder.
        openSansTitle12 = new TextStyleHolder(ColorPalette.placeholder, SizeConverter.toSp(12), fontWeight2, openSansFamily, 0L, 0, SizeConverter.toEm(14.4), 16646104);
        openSansCaption12 = new TextStyleHolder(0L, SizeConverter.toSp(12), fontWeight2, openSansFamily, 0L, 0, 0L, 16777177);
        openSansCaption14 = new TextStyleHolder(0L, SizeConverter.toSp(14), fontWeight, openSansFamily, 0L, 0, 0L, 16777177);
        openSansParagraph12 = new TextStyleHolder(0L, SizeConverter.toSp(12), fontWeight2, openSansFamily, 0L, 0, SizeConverter.toSp(20), 16646105);
    }
}
