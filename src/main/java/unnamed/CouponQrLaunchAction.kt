package unnamed

class CouponQrLaunchAction(val host: AnalyticsTracker2) {
    suspend operator fun invoke() {
        // Each invocation records one screen view under this fixed name.
        host.trackScreen("Fidelite_Coupon-QR")
    }
}
