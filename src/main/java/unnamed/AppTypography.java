/*
 * Builds a fixed set of text styles once, when the class loads, from two font families made of
 * bundled font resources, and exposes them as static final constants. The static block creates
 * each family from three Font entries. It then calls TextStyleFactory.create for each style with a
 * leading long, a size in sp, a weight, a family, an em value, an int, a second sp value and a
 * trailing int. Sizes go through SizeConverter.toSp and em values through SizeConverter.toEm.
 * Every field is assigned only here, so all callers share the same references.
 */
package unnamed;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.FontWeight;
import dev.Flunch1.R;
import java.util.Arrays;

public final class AppTypography {
    /**
     * A default Material 3 Typography made with no arguments; it uses neither of the families
     * built in the static block.
     */
    public static final Typography defaults = new Typography();
    /**
     * The only family exposed as a field; the Open Sans family stays a local of the static block
     * and reaches callers only through the styles built from it.
     */
    public static final FontFamily readexProFamily;
    public static final TextStyle openSansBody14Medium;
    public static final TextStyle readexHeadline28;
    public static final TextStyle readexDisplay34;
    public static final TextStyle readexHeadline21;
    public static final TextStyle readexTitle18;
    public static final TextStyle readexTitle15;
    public static final TextStyle readexBody24;
    public static final TextStyle openSansLabelLarge;
    public static final TextStyle openSansLabel;
    public static final TextStyle openSansLabelSmall;
    public static final TextStyle openSansBody12;
    public static final TextStyle openSansBody14;
    public static final TextStyle openSansParagraph14;
    public static final TextStyle openSansBody18;
    public static final TextStyle readexTitle15SemiBold;
    public static final TextStyle readexTitle15SemiBoldVariant;
    public static final TextStyle openSansParagraph15;
    public static final TextStyle readexBody11;
    public static final TextStyle readexBody11SemiBold;
    public static final TextStyle openSansTitle12;
    public static final TextStyle openSansCaption12;
    public static final TextStyle openSansCaption14;
    public static final TextStyle openSansParagraph12;
    public static final TextStyle readexLabel;

    static {
        // Three Readex Pro files, bold, semibold and medium, each wrapped by
        // FontResourceFactory.create from its font resource id; a style asking for a weight
        // chooses among these entries.
        Font[] readexFonts = {FontResourceFactory.create(R.font.readex_pro_bold), FontResourceFactory.create(R.font.readex_pro_semibold), FontResourceFactory.create(R.font.readex_pro_medium)};
        readexProFamily = FontFamilyKt.FontFamily(Arrays.asList(readexFonts));
        // Open Sans is assembled the same way, from its regular, semibold and bold files.
        Font[] openSansFonts = {FontResourceFactory.create(R.font.open_sans_regular), FontResourceFactory.create(R.font.open_sans_semibold), FontResourceFactory.create(R.font.open_sans_bold)};
        FontFamily openSansFamily = FontFamilyKt.FontFamily(Arrays.asList(openSansFonts));
        // The weights are fetched once into locals and reused: fontWeight is Medium,
        // fontWeightBold is Bold, fontWeight3 is SemiBold and fontWeight2 is Normal.
        FontWeight fontWeight = FontWeight.Companion.getMedium();
        // Every style here passes 0L as the first argument except openSansTitle12; the sixth
        // argument is 0 except in the styles that pass 3.
        openSansBody14Medium = TextStyleFactory.create(0L, SizeConverter.toSp(14), fontWeight, openSansFamily, 0L, 0, 0L, 16777177);
        FontWeight fontWeightBold = FontWeight.Companion.getBold();
        readexHeadline28 = TextStyleFactory.create(0L, SizeConverter.toSp(28), fontWeightBold, readexProFamily, 0L, 0, 0L, 16777177);
        readexDisplay34 = TextStyleFactory.create(0L, SizeConverter.toSp(34), fontWeightBold, readexProFamily, 0L, 0, 0L, 16777177);
        readexHeadline21 = TextStyleFactory.create(0L, SizeConverter.toSp(21), fontWeight, readexProFamily, 0L, 0, 0L, 16777177);
        readexTitle18 = TextStyleFactory.create(0L, SizeConverter.toSp(18), fontWeight, readexProFamily, 0L, 0, 0L, 16777177);
        // The first style to pass 3 as the sixth argument, together with the trailing int
        // 16744409; readexTitle15SemiBold, readexBody11 and readexBody11SemiBold use the same
        // pair.
        readexTitle15 = TextStyleFactory.create(0L, SizeConverter.toSp(15), fontWeight, readexProFamily, 0L, 3, 0L, 16744409);
        FontWeight fontWeight3 = FontWeight.Companion.getSemiBold();
        readexBody24 = TextStyleFactory.create(0L, SizeConverter.toSp(24), fontWeight3, readexProFamily, 0L, 0, 0L, 16777177);
        // The only style that sets both an em value (0.5) and a second sp value (24), and it
        // carries its own trailing int.
        openSansLabelLarge = TextStyleFactory.create(0L, SizeConverter.toSp(15), fontWeight, openSansFamily, SizeConverter.toEm(0.5), 0, SizeConverter.toSp(24), 16645977);
        FontWeight fontWeight2 = FontWeight.Companion.getNormal();
        openSansLabel = TextStyleFactory.create(0L, SizeConverter.toSp(15), fontWeight2, openSansFamily, 0L, 0, 0L, 16777177);
        // 14 sp bold with 0.5 em; it is the only Open Sans style that passes 3 as the sixth
        // argument.
        openSansLabelSmall = TextStyleFactory.create(0L, SizeConverter.toSp(14), fontWeightBold, openSansFamily, SizeConverter.toEm(0.5), 3, 0L, 16744281);
        openSansBody12 = TextStyleFactory.create(0L, SizeConverter.toSp(12), fontWeight2, openSansFamily, 0L, 0, 0L, 16777177);
        openSansBody14 = TextStyleFactory.create(0L, SizeConverter.toSp(14), fontWeight, openSansFamily, SizeConverter.toEm(0.5), 0, 0L, 16777049);
        openSansParagraph14 = TextStyleFactory.create(0L, SizeConverter.toSp(14), fontWeight2, openSansFamily, 0L, 0, SizeConverter.toSp(21), 16646105);
        openSansBody18 = TextStyleFactory.create(0L, SizeConverter.toSp(18), fontWeight2, openSansFamily, SizeConverter.toEm(0.5), 0, 0L, 16777049);
        readexTitle15SemiBold = TextStyleFactory.create(0L, SizeConverter.toSp(15), fontWeight3, readexProFamily, 0L, 3, 0L, 16744409);
        // Matches readexTitle15SemiBold in every argument except the trailing int, 16740313
        // instead of 16744409, so any difference between the two comes from that argument alone.
        readexTitle15SemiBoldVariant = TextStyleFactory.create(0L, SizeConverter.toSp(15), fontWeight3, readexProFamily, 0L, 3, 0L, 16740313);
        openSansParagraph15 = TextStyleFactory.create(0L, SizeConverter.toSp(15), fontWeight2, openSansFamily, 0L, 0, SizeConverter.toSp(20), 16646105);
        readexBody11 = TextStyleFactory.create(0L, SizeConverter.toSp(11), fontWeight2, readexProFamily, 0L, 3, 0L, 16744409);
        readexBody11SemiBold = TextStyleFactory.create(0L, SizeConverter.toSp(11), fontWeight3, readexProFamily, 0L, 3, 0L, 16744409);
        // The only style that passes TextStyleFactory.placeholder instead of 0L first, and the
        // only fractional sp value: 14.4, which is 1.2 times its 12 sp size.
        openSansTitle12 = TextStyleFactory.create(TextStyleFactory.placeholder, SizeConverter.toSp(12), fontWeight2, openSansFamily, 0L, 0, SizeConverter.toSp(14.4), 16646104);
        openSansCaption12 = TextStyleFactory.create(0L, SizeConverter.toSp(12), fontWeight2, openSansFamily, 0L, 0, 0L, 16777177);
        // Built from the same arguments as openSansBody14Medium, just as openSansCaption12 repeats
        // openSansBody12's arguments.
        openSansCaption14 = TextStyleFactory.create(0L, SizeConverter.toSp(14), fontWeight, openSansFamily, 0L, 0, 0L, 16777177);
        // Shares the 20 sp value and the trailing int with openSansParagraph15, and the trailing
        // int with openSansParagraph14, which uses 21 sp instead.
        openSansParagraph12 = TextStyleFactory.create(0L, SizeConverter.toSp(12), fontWeight2, openSansFamily, 0L, 0, SizeConverter.toSp(20), 16646105);
        readexLabel = TextStyleFactory.create(0L, SizeConverter.toSp(14), fontWeight, readexProFamily, 0L, 0, 0L, 16777177);
    }
}
