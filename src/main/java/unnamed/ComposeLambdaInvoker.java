/*
 * Packages a set of subscription-screen values so they can be passed around as a two-argument
 * function. The constructor stores each on/off flag, callback and the int flags. invoke then hands
 * all of them, in constructor order, to SubscriptionScreenKt.SubscriptionContent together with the
 * first argument. It returns Unit.a.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaInvoker implements Function2 {
    public final Function0 onBack;
    public final boolean pushChecked;
    public final boolean pushEnabled;
    public final Function1 onPushChanged;
    public final boolean smsChecked;
    public final Function1 onSmsChanged;
    public final boolean newsletterChecked;
    public final Function1 onNewsletterChanged;
    public final boolean marketingChecked;
    public final Function1 onMarketingChanged;
    public final boolean emailTraiteurChecked;
    public final boolean smsTraiteurChecked;
    public final Function1 onTraiteurChanged;
    public final boolean snackbarVisible;
    public final Function1 onSnackbarDismiss;
    /**
     * Kept as given; invoke sets bit 0 of this value before handing it through fp1.b.
     */
    public final int flags;

    public ComposeLambdaInvoker(Function0 onBack, boolean pushChecked, boolean pushEnabled, Function1 onPushChanged, boolean smsChecked, Function1 onSmsChanged, boolean newsletterChecked, Function1 onNewsletterChanged, boolean marketingChecked, Function1 onMarketingChanged, boolean emailTraiteurChecked, boolean smsTraiteurChecked, Function1 onTraiteurChanged, boolean snackbarVisible, Function1 onSnackbarDismiss, int flags) {
        super();
        this.onBack = onBack;
        this.pushChecked = pushChecked;
        this.pushEnabled = pushEnabled;
        this.onPushChanged = onPushChanged;
        this.smsChecked = smsChecked;
        this.onSmsChanged = onSmsChanged;
        this.newsletterChecked = newsletterChecked;
        this.onNewsletterChanged = onNewsletterChanged;
        this.marketingChecked = marketingChecked;
        this.onMarketingChanged = onMarketingChanged;
        this.emailTraiteurChecked = emailTraiteurChecked;
        this.smsTraiteurChecked = smsTraiteurChecked;
        this.onTraiteurChanged = onTraiteurChanged;
        this.snackbarVisible = snackbarVisible;
        this.onSnackbarDismiss = onSnackbarDismiss;
        this.flags = flags;
    }

    /**
     * Each call renders again from the same captured values. So repeated calls pass identical
     * arguments apart from the first argument.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a wF, or the cast fails with ClassCastException. The second
        // argument is never read.
        wF composer = (wF) composerArg;
        // OR-ing 1 sets the lowest bit whatever flags holds, e.g. flags 4 becomes 5, before fp1.b
        // derives the final int.
        int changed = fp1.b(this.flags | 1);
        SubscriptionScreenKt.SubscriptionContent(this.onBack, this.pushChecked, this.pushEnabled, this.onPushChanged, this.smsChecked, this.onSmsChanged, this.newsletterChecked, this.onNewsletterChanged, this.marketingChecked, this.onMarketingChanged, this.emailTraiteurChecked, this.smsTraiteurChecked, this.onTraiteurChanged, this.snackbarVisible, this.onSnackbarDismiss, composer, changed);
        return Unit.a;
    }
}
