/*
 * Works in two steps: walletData turns an account into a WalletData, or null, and requestWallet
 * hands that value's fields unchanged to the SDK's loyalty mission. The class keeps no state, and
 * the organization and project ids always come from the companion constants.
 */
package unnamed

import com.lanlevio.myflunch.model.account.entites.UserAccount
import com.lanlevio.myflunch.model.wallet.WalletData
import com.lanlevio.myflunch.model.wallet.WalletLoyalty
import net.bpaas.bpaassdk.BpaasSdk

/**
 * Adds the loyalty card to Google Wallet through the wallet SDK: [walletData] builds what the SDK
 * is sent from the account, and [requestWallet] runs the SDK's mission, which answers with the link
 * to open (an OpenWebBrowser) or an error (a BaseError).
 */
class WalletManager {
    /**
     * Null without an account or a card number.
     */
    fun walletData(account: UserAccount?): WalletData? {
        val cardNumber = account?.fidelityCardNumber
        // A blank card number counts as missing, because it serves as both the external id and the
        // loyalty code. Missing names only become empty strings.
        if (account == null || cardNumber.isNullOrBlank()) return null
        return WalletData(
            organizationId = ORGANIZATION_ID,
            projectId = PROJECT_ID,
            externalId = cardNumber,
            firstName = account.firstName.orEmpty(),
            lastName = account.lastName.orEmpty(),
            loyalty = WalletLoyalty(code = cardNumber),
        )
    }

    /**
     * The result is typed Any, so a caller has to tell the link from the error by checking its
     * type. When data comes from walletData, loyalty.code equals externalId.
     */
    fun requestWallet(data: WalletData): Any = BpaasSdk.launchLoyaltyMission(
        organizationId = data.organizationId,
        projectId = data.projectId,
        externalId = data.externalId,
        firstName = data.firstName,
        lastName = data.lastName,
        loyaltyCode = data.loyalty.code,
    )

    companion object {
        // The wallet account of the brand and its loyalty project.
        const val ORGANIZATION_ID = "YOUR_WALLET_ORGANIZATION_ID"
        const val PROJECT_ID = "YOUR_WALLET_PROJECT_ID"
    }
}
