/*
 * Runs later to move the calendar's RecyclerView to a stored position by calling A0 on its layout
 * manager.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class DeferredScrollRunnable implements Runnable {
    public final com.google.android.material.datepicker.c calendar;
    public final int position;

    public DeferredScrollRunnable(com.google.android.material.datepicker.c calendar, int position) {
        this.calendar = calendar;
        this.position = position;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.calendar.J;
        // While recyclerView.z is true the request is dropped, not retried.
        if (!recyclerView.z) {
            RecyclerView.n layoutManager = recyclerView.o;
            // With no layout manager attached, run does nothing.
            if (layoutManager != null) {
                layoutManager.A0(recyclerView, this.position);
                return;
            }
        }
    }
}
