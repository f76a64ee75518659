/*
 * Callback contract for logging an event described by two strings and a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface EventLogger2 {
    void logEvent(String str, String str2, Bundle bundle);
}
