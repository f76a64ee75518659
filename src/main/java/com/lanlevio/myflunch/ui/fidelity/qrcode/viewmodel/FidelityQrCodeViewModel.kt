/*
 * Looks up the coupon whose id comes in through the saved state and publishes the state for its QR
 * code screen. At construction the repository's current coupons are searched first, then its
 * previous coupons. A match launches a coroutine that sets the QR value, the texts and a loading
 * flag. It then loads the coupon images and keeps the one with the same coupon id. With no match,
 * only the error toast flag is raised. The screen reads one combined flow that pairs the QR code
 * state with the toast controller's state.
 */
package com.lanlevio.myflunch.ui.fidelity.qrcode.viewmodel

import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.fidelity.entities.Coupon
import com.lanlevio.myflunch.model.fidelity.qrcode.FidelityQrCodeCombinedUiState
import com.lanlevio.myflunch.model.fidelity.qrcode.FidelityQrCodeUiState

import java.lang.ref.WeakReference

import unnamed.AccountStore
import unnamed.AuthBaseViewModel
import unnamed.CouponRepository
import unnamed.ErrorToastComponentUiState
import unnamed.ErrorToastController
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.SavedStateHandle
import unnamed.UserRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class FidelityQrCodeViewModel constructor(
    authManager: UserRepository,
    private val accountManager: AccountStore,
    private val fidelityManager: CouponRepository,
    savedStateHandle: SavedStateHandle,
    application: Hilt_MyFlunchApplication
) : AuthBaseViewModel(authManager), DefaultLifecycleObserver {

    private val _uiState = MutableStateFlow(FidelityQrCodeUiState())
    /**
     * Its uiState is written by init when no coupon matches, and it is also one of the two inputs
     * of combinedState.
     */
    val toastHandler = ErrorToastController()
    /**
     * The QR code state and the toast state, together.
     */
    val combinedState = _uiState.combine(toastHandler.uiState) { uiState, dialogUiState ->
        FidelityQrCodeCombinedUiState(
            fidelityQrCodeUiState = uiState,
            errorToastComponentUiState = dialogUiState
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, FidelityQrCodeCombinedUiState(FidelityQrCodeUiState(), ErrorToastComponentUiState()))

    /**
     * A null id, when the "id" argument is absent, matches no coupon with a non-null couponId, so
     * the error toast is shown.
     */
    private val couponId = savedStateHandle.get<Long>("id")

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onCleared() {

    }

    init {
        WeakReference(application)
        fidelityManager.coupons.value.size
        fidelityManager.coupons.value.firstOrNull()?.couponId
        // Current coupons are searched before previous ones, so an id found in both lists resolves
        // to the current coupon.
        var coupon = fidelityManager.coupons.value.find {
            it.couponId == couponId
        }
        if (coupon != null) {
            openCoupon(coupon, application)
        } else {
            // Fall back to the previous coupons
            coupon = fidelityManager.previousCoupons.value.find {
                it.couponId == couponId
            }
            if (coupon != null) {
                openCoupon(coupon, application)
            } else {
                // Only the toast flag changes here; the QR code state keeps all its default
                // values.
                toastHandler.uiState.update { it.copy(showErrorToast = true) }
            }
        }
    }

    private fun openCoupon(coupon: Coupon, application: Hilt_MyFlunchApplication) {
        // For example, card number "123" and coupon number "45" give the QR value "123#45".
        val fullCouponNumber = "${accountManager.fidelityCardNumber}#${coupon.couponNumber}"
        var internetException: Exception? = null
        viewModelScope.launch {
            loadCouponDetails(fullCouponNumber, application, internetException, coupon)
        }
    }

    // The QR code and the coupon's texts are shown at once; its visual follows.
    private suspend fun loadCouponDetails(
        fullCouponNumber: String,
        application: Hilt_MyFlunchApplication,
        internetException: Exception?,
        coupon: Coupon
    ) {
        // The texts and the QR value are published before the image load suspends, so the screen
        // can show them while isLoading is true.
        _uiState.update {
            it.copy(
                qrCodeValue = fullCouponNumber,
                couponName = coupon.title(),
                expirationDate = coupon.expirationDate(),
                legalText = coupon.legal(),
                isLoading = true
            )
        }
        // The images of every coupon are loaded and the one with this coupon's id is kept; with no
        // match imageResult is null, and isLoading is still cleared.
        val imageResult = fidelityManager.loadCouponImages(application).firstOrNull { it.couponId == coupon.couponId }?.imageResult
        _uiState.update { it.copy(imageResult = imageResult, isLoading = false) }
    }
}
