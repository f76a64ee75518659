/*
 * Computes the earliest time a retry may run: the current clock time plus an initial backoff that
 * is doubled once for each failure after the first, and capped at a maximum. Both values come from
 * config flags. nextAllowedTime is set only in the constructor, using failureCount 1. A changed
 * failureCount therefore takes effect only through a new call to computeNextAllowedTime.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class RetryBackoff {
    public final MeasurementEnvironment environment;
    /**
     * Starts at 1, which means no doubling. Any value of 1 or less leaves the initial backoff
     * unchanged.
     */
    public int failureCount = 1;
    public long nextAllowedTime;

    public RetryBackoff(MeasurementEnvironment environment) {
        this.environment = environment;
        this.nextAllowedTime = computeNextAllowedTime();
    }

    public final long computeNextAllowedTime() {
        MeasurementEnvironment currentEnvironment = this.environment;
        Preconditions.checkNotNull(currentEnvironment);

        long backoffMs = ((Long) ConfigFlags.INITIAL_BACKOFF_MS.get(null)).longValue();
        long maxBackoffMsFlag = ((Long) ConfigFlags.MAX_BACKOFF_MS.get(null)).longValue();

        // Double the backoff once per earlier failure, stopping at the maximum.
        int failureCountIndex = 1;
        // With an initial 1000, a maximum of 60000 and failureCount 3, the loop doubles twice to
        // 4000. With failureCount 10, it reaches 64000 on the sixth doubling and stops early.
        while (true) {
            int i = this.failureCount;
            if (failureCountIndex >= i) {
                break;
            }
            backoffMs += backoffMs;
            if (backoffMs >= maxBackoffMsFlag) {
                break;
            }
            failureCountIndex++;
        }

        // Clamps a final doubling that overshot, so 64000 becomes 60000.
        long smallerBackoffMs = Math.min(backoffMs, maxBackoffMsFlag);
        return smallerBackoffMs + currentEnvironment.getClock().currentTimeMillis();
    }
}
