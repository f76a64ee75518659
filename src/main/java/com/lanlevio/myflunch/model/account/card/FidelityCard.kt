/*
 * Holds a fidelity card identifier, which Gson reads from the JSON key identifier_no.
 */
package com.lanlevio.myflunch.model.account.card

import com.google.gson.annotations.SerializedName

data class FidelityCard (
    @SerializedName("identifier_no")
    val identifierNo: String?,
)
