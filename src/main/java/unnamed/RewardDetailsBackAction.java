/*
 * Back-press handler for a reward details screen that always logs an analytics event before
 * acting. When the confirmation dialog is visible, it calls setActive(false) on the view model and
 * logs a step-3 event without leaving. Otherwise it logs a step-2 event and then invokes onBack.
 * Each event carries a label built from the reward code and title, plus a points string, all read
 * from the current UI state.
 */
package unnamed;

import androidx.compose.runtime.State;
import com.lanlevio.myflunch.model.fidelity.details.FidelityRewardDetailsUiState;
import com.lanlevio.myflunch.ui.fidelity.details.viewmodel.RewardDetailsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RewardDetailsBackAction
implements Function0 {
    public final RewardDetailsViewModel viewModel;

    public final AnalyticsTracker analytics;
    public final Function0 onBack;

    public final State uiState;
    /**
     * The fourth argument is stored as uiState and must hold a FidelityRewardDetailsUiState,
     * because invoke casts its value.
     */
    public RewardDetailsBackAction(RewardDetailsViewModel viewModel, AnalyticsTracker analyticsTracker2, Function0 function0, State authState) {
        this.viewModel = viewModel;
        this.analytics = analyticsTracker2;
        this.onBack = function0;
        this.uiState = authState;
    }

    @Override
    public final Object invoke() {
        State state = this.uiState;
        // getValue is called again for each field, so every read reflects the state at the time of
        // this call.
        boolean confirmationDialogVisible = ((FidelityRewardDetailsUiState) state.getValue()).isConfirmationDialogVisible();
        AnalyticsTracker tracker = this.analytics;
        long noPoints = 0L;
        String empty = "";
        if (confirmationDialogVisible) {
            this.viewModel.setActive(false);
            String rewardCode = ((FidelityRewardDetailsUiState) state.getValue()).getRewardCode();
            String titleLabel = ((FidelityRewardDetailsUiState) state.getValue()).getTitleLabel();
            // The label is the code and the title joined by a hyphen, added only when the code is
            // non-empty. Code R12 and title Gift give R12-Gift, no code gives Gift, and a code
            // without a title gives R12-.
            StringBuilder builder = new StringBuilder();
            builder.append(rewardCode == null ? "" : rewardCode);
            if (builder.length() > 0) {
                builder.append("-");
            }
            String label = builder.append(titleLabel != null ? titleLabel : empty).toString();
            Long rewardPoints = ((FidelityRewardDetailsUiState) state.getValue()).getRewardPoints();
            // A null points value is reported as 0 followed by the fixed points suffix.
            tracker.trackEvent("navigation_fidelite", "fidélité", "navigation", "fidelite", "funnel-recompense_step-3",
                    "retour", label, (rewardPoints != null ? rewardPoints.longValue() : noPoints) + " Acme Points");
        } else {
            String rewardCode = ((FidelityRewardDetailsUiState) state.getValue()).getRewardCode();
            String titleLabel = ((FidelityRewardDetailsUiState) state.getValue()).getTitleLabel();
            StringBuilder builder = new StringBuilder();
            builder.append(rewardCode == null ? "" : rewardCode);
            if (builder.length() > 0) {
                builder.append("-");
            }
            String label = builder.append(titleLabel != null ? titleLabel : empty).toString();
            Long rewardPoints = ((FidelityRewardDetailsUiState) state.getValue()).getRewardPoints();
            tracker.trackEvent("navigation_fidelite", "fidélité", "navigation", "fidelite", "funnel-recompense_step-2",
                    "retour", label, (rewardPoints != null ? rewardPoints.longValue() : noPoints) + " Acme Points");
            // onBack runs only on this path, after the event is logged.
            this.onBack.invoke();
        }
        return Unit.INSTANCE;
    }
}
