/*
 * Records the coupon QR screen with the analytics tracker when invoked.
 */
package unnamed

class CouponQrLaunchAction(val host: AnalyticsTracker) {
    suspend operator fun invoke() {
        host.trackScreen("Fidelite_Coupon-QR")
    }
}
