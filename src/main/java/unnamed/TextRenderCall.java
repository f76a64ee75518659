/*
 * Captures every argument of a TextRenderer.render call so that call can be made later, as a
 * Function2 of a composer and changed flags. invoke forwards the sixteen stored values in
 * constructor order, then the composer. The changed flags it passes are derived from a fixed
 * constant by ResourceKeys.changedFlags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextRenderCall implements Function2 {
    public final androidx.compose.ui.d.a modifierCompanion;
    public final TextRenderState itemsState;
    public final ComposeLambda textStyle;
    public final ComposeLambda placeholder;
    public final ComposeLambda label;
    public final ComposeLambda trailingIcon;
    public final int maxLines;
    public final boolean singleLine;
    public final TextLayoutParams visualTransformation;
    public final float lineSpacing;
    /**
     * Five colours stored as long values and forwarded to render unchanged.
     */
    public final long containerColor;
    public final long contentColor;
    public final long focusedColor;
    public final long disabledColor;
    public final long errorColor;
    public final ComposeLambda labelStyle;

    public TextRenderCall(androidx.compose.ui.d.a modifierCompanion, TextRenderState itemsState, ComposeLambda textStyle, ComposeLambda placeholder, ComposeLambda label, ComposeLambda trailingIcon, int maxLines, boolean singleLine, TextLayoutParams visualTransformation, float lineSpacing, long containerColor, long contentColor, long focusedColor, long disabledColor, long errorColor, ComposeLambda labelStyle, int changed) {
        this.modifierCompanion = modifierCompanion;
        this.itemsState = itemsState;
        this.textStyle = textStyle;
        this.placeholder = placeholder;
        this.label = label;
        this.trailingIcon = trailingIcon;
        this.maxLines = maxLines;
        this.singleLine = singleLine;
        this.visualTransformation = visualTransformation;
        this.lineSpacing = lineSpacing;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.focusedColor = focusedColor;
        this.disabledColor = disabledColor;
        this.errorColor = errorColor;
        this.labelStyle = labelStyle;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags come from the constant 196609 via ResourceKeys.changedFlags, so each
        // invocation passes the same value.
        int changedFlags = ResourceKeys.changedFlags(196609);
        ComposeLambda trailingIcon = this.trailingIcon;
        ComposeLambda labelStyle = this.labelStyle;
        // Arguments reach render in the order the constructor received them, with the composer and
        // flags last. Adding a parameter needs matching edits to the constructor, the fields and
        // this call.
        TextRenderer.render(this.modifierCompanion, this.itemsState, this.textStyle, this.placeholder, this.label, trailingIcon, this.maxLines, this.singleLine, this.visualTransformation, this.lineSpacing, this.containerColor, this.contentColor, this.focusedColor, this.disabledColor, this.errorColor, labelStyle, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
