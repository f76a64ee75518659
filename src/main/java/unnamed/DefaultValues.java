/*
 * Shared option objects holding default values: the integer 4, the DEFAULT mode, true and a ratio
 * of 1.0. Each is built once when the class is initialized.
 */
package unnamed;

public final class DefaultValues {
    public static final ConfigOptions.Option<Integer> defaultIntValue;

    public static final ConfigOptions.Option<Mode> defaultModeValue;

    public static final ConfigOptions.Option<Boolean> defaultFlagValue;

    public static final ConfigOptions.Option<Double> defaultRatioValue;
    static {
        defaultIntValue = new ConfigOptions.Option<>(4);

        defaultModeValue = new ConfigOptions.Option<>(Mode.DEFAULT);

        defaultFlagValue = new ConfigOptions.Option<>(Boolean.TRUE);

        defaultRatioValue = new ConfigOptions.Option<>(1.0);

    }
}
