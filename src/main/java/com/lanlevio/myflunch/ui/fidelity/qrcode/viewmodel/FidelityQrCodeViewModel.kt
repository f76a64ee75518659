package com.lanlevio.myflunch.ui.fidelity.qrcode.viewmodel

import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.fidelity.entities.Coupon
import com.lanlevio.myflunch.model.fidelity.qrcode.FidelityQrCodeUiState

import java.lang.ref.WeakReference

import unnamed.AccountStore
import unnamed.AuthBaseViewModel
import unnamed.CouponRepository
import unnamed.ErrorMessageChannel
import androidx.lifecycle.LifecycleOwner
import unnamed.LocationObserver
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.SavedStateHandle
import unnamed.UserRepository
import kotlinx.coroutines.flow.combine
import unnamed.coroutineScope
import unnamed.join
import unnamed.launchWithDefaults
import unnamed.loadCouponDetails

class FidelityQrCodeViewModel constructor(
    authManager: UserRepository,
    private val accountManager: AccountStore,
    private val fidelityManager: CouponRepository,
    savedStateHandle: SavedStateHandle,
    application: Hilt_MyFlunchApplication
) : AuthBaseViewModel(authManager), LocationObserver {

    private val _uiState = MutableStateFlow(FidelityQrCodeUiState())
    val dialogEvents = ErrorMessageChannel()
    /**
     * The dialog's updated coupon, when non-null, replaces the stored one, while the error label
     * always comes from the dialog state.
     */
    val uiState = _uiState.combine(dialogEvents.uiState) { uiState, dialogUiState ->
        uiState.copy(
            coupon = dialogUiState.updatedCoupon ?: uiState.coupon,
            errorLabel = dialogUiState.errorLabel
        )
    }

    /**
     * Null when the "id" argument is absent from the saved state.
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
        // Current coupons are searched first and previous coupons second, so an id present in both
        // opens the current one.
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
                // Reached when neither list holds the id, so no coupon is opened.
                dialogEvents.dismissErrorToast()
            }
        }
    }

    private fun openCoupon(coupon: Coupon, application: Hilt_MyFlunchApplication) {
        // The full coupon number is built from the account's fidelity card number and the coupon
        // number, with "#" between them.
        val fullCouponNumber = join(accountManager.fidelityCardNumber, "#", coupon.couponNumber)
        var internetException: Exception? = null
        // Details load in a coroutine, so init returns before they arrive; the exception passed in
        // is still null at this point.
        launchWithDefaults(coroutineScope) {
            loadCouponDetails(fullCouponNumber, application, internetException, coupon)
        }
    }
}
