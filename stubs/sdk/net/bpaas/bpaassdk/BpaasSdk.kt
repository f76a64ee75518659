// Stand-in for the wallet SDK (net.bpaas.bpaassdk), which no registry here serves: only the members
// the app calls. It reaches no wallet server: the "add to wallet" mission answers with a link built
// from the data it is given, or with an error when a required value is missing.
package net.bpaas.bpaassdk

import java.net.URLEncoder
import net.bpaas.bpaassdk.common.domain.model.BaseError
import net.bpaas.bpaassdk.common.domain.model.OpenWebBrowser

object BpaasSdk {
    const val WALLET_BASE_URL = "https://wallet.bpaas.example/pass"

    /**
     * The "add the loyalty card to the wallet" mission: an [OpenWebBrowser] with the pass link, or
     * a [BaseError] naming the first missing value.
     */
    fun launchLoyaltyMission(
        organizationId: String,
        projectId: String,
        externalId: String,
        firstName: String,
        lastName: String,
        loyaltyCode: String,
    ): Any {
        val values = linkedMapOf(
            "organizationId" to organizationId,
            "projectId" to projectId,
            "externalId" to externalId,
            "firstName" to firstName,
            "lastName" to lastName,
            "loyaltyCode" to loyaltyCode,
        )
        values.entries.firstOrNull { it.value.isBlank() && it.key != "firstName" && it.key != "lastName" }?.let {
            return BaseError("missing ${it.key}")
        }
        val query = values.entries.joinToString("&") { (key, value) -> key + "=" + URLEncoder.encode(value, "UTF-8") }
        return OpenWebBrowser("$WALLET_BASE_URL?$query")
    }
}
