/*
 * Loads one coupon's details from the id in the navigation state and publishes its title,
 * subtitle, description, id and image into a StateFlow. The load runs once, in init, on
 * viewModelScope. It takes the coupon from the repository's already loaded coupon list and the
 * image from loadCouponImages, matching both by couponId. setLoading and errorShown only flip
 * flags in the same state.
 */
package com.lanlevio.myflunch.ui.fidelity.details.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.fidelity.details.FidelityCouponDetailsUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AuthBaseViewModel
import unnamed.CouponRepository
import unnamed.RestaurantRepository
import unnamed.UserRepository

@HiltViewModel
class CouponDetailsViewModel @Inject constructor(
    authManager: UserRepository,
    private val tokenManager: RestaurantRepository,
    private val fidelityManager: CouponRepository,
    savedStateHandle: SavedStateHandle,
    application: Hilt_MyFlunchApplication,
) : AuthBaseViewModel(authManager) {

    val _uiState = MutableStateFlow(FidelityCouponDetailsUiState())

    private val _uiStateFlow = _uiState.asStateFlow()
    val uiStateFlow: StateFlow<FidelityCouponDetailsUiState>
        get() = _uiStateFlow

    fun setLoading(loading: Boolean) {
        _uiState.update { uiState -> uiState.copy(isLoading = loading) }
    }

    fun errorShown() {
        _uiState.update { uiState -> uiState.copy(isErrorToastDisplayed = false) }
    }

    init {
        // Read as a Long under the key "id". If the key is absent, the value is null and the !! in
        // the lookup below throws inside the coroutine.
        val couponId = savedStateHandle.get<Long>("id")
        val myapp = WeakReference<Hilt_MyFlunchApplication>(application)
        viewModelScope.launch {
            val merchantLoad = async {
                // first throws when no loaded coupon has this id, so the state keeps its defaults.
                val couponDetails =
                    fidelityManager.coupons.value.first { it.couponId == couponId!! }
                // firstOrNull lets a coupon without a loaded image still show its text, with
                // imageResult left null.
                val fidelityCard = fidelityManager.loadCouponImages(application).firstOrNull { it.couponId == couponId }
                _uiState.update { uiState ->
                    uiState.copy(
                        titleLabel = couponDetails.title(),
                        subTitleLabel = couponDetails.subTitle(),
                        descriptionLabel = couponDetails.description(),
                        couponId = couponDetails.couponId,
                        imageResult = fidelityCard?.imageResult
                    )
                }
            }

            // Waits for the single async load, so the launched coroutine finishes only after the
            // state has been updated.
            listOf(merchantLoad).awaitAll()
        }
    }
    }
