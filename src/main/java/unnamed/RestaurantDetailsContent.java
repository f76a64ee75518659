/*
 * Compose content lambda for the restaurant details screen. While the UI state reports initial
 * loading it emits only a spacer of 320f. Otherwise it passes the restaurant, commodity and slider
 * to RestaurantComposables.RestaurantDetailsContent, along with the current infosState value, the
 * back and item callbacks, and a remembered favorite callback bound to the view model.
 */
package unnamed;

import com.lanlevio.myflunch.model.restaurant.RestaurantCommodities;
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos;
import com.lanlevio.myflunch.model.sliderrestaurant.SliderRestaurant;
import com.lanlevio.myflunch.ui.restaurant.details.RestaurantDetailsViewModel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RestaurantDetailsContent implements Function2 {

    public final State stateFlow;
    public final Function0 onBackClick;
    public final Function2 onItemClick;
    public final State infosState;
    public final RestaurantDetailsViewModel viewModel;

    public RestaurantDetailsContent(RestaurantDetailsViewModel viewModel, Function0 onBackClick, Function2 onItemClick, State stateFlow, State infosState) {

        this.viewModel = viewModel;
        this.onBackClick = onBackClick;
        this.onItemClick = onItemClick;
        this.stateFlow = stateFlow;
        this.infosState = infosState;
    }

    @Override
    public final Object invoke(Object composer1, Object intAddr) {
        Composer composer = (Composer) composer1;
        int i = (Integer) intAddr;
        // Bits of the changed argument decide whether this call may be skipped. With i = 2, (2 &
        // 3) != 2 is false, and if shouldExecute returns false the previous output is kept through
        // skipToGroupEnd.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            State stateFlow = this.stateFlow;
            if (!((RestaurantDetailsUiState) stateFlow.getValue()).isInitLoading()) {
                // Each branch opens its own replaceable group, so switching between loading and
                // loaded replaces the content instead of mixing slots.
                composer.startReplaceableGroup(-354494971);
                RestaurantInfos restaurant = ((RestaurantDetailsUiState) stateFlow.getValue()).getRestaurant();
                RestaurantCommodities commodity = ((RestaurantDetailsUiState) stateFlow.getValue()).getCommodity();
                SliderRestaurant slider = ((RestaurantDetailsUiState) stateFlow.getValue()).getSlider();
                RestaurantDetailsViewModel resta = this.viewModel;
                boolean changed = composer.changed(resta);
                Object rememberedValue = composer.rememberedValue();
                // The function reference to requestUpdateFavoriteRestaurant is rebuilt only on
                // first composition (the Empty sentinel) or when the view model instance changes,
                // so later recompositions pass the same Function0.
                if (changed || rememberedValue == Composer.Companion.getEmpty()) {
					FavoriteRequestReference FavoriteRequest = new FavoriteRequestReference(0, resta, RestaurantDetailsViewModel.class, "requestUpdateFavoriteRestaurant", "requestUpdateFavoriteRestaurant()V", 0);
					composer.updateRememberedValue(FavoriteRequest);
					rememberedValue = FavoriteRequest;
                }

                RestaurantComposables.RestaurantDetailsContent(restaurant, commodity, slider, (Function0) rememberedValue, (RestaurantInfos) infosState.getValue(), onBackClick, onItemClick, composer, 0);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(-1396891018);
                SpacerComposable.Spacer(composer, 320f);
                composer.endReplaceableGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
