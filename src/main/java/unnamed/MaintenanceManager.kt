/*
 * Readers of maintenanceInfos see null until the first fetch succeeds, and a failed fetch leaves
 * the previous answer in place.
 */
package unnamed

import com.lanlevio.myflunch.model.maintenance.MaintenanceInfos

/**
 * The partner API's maintenance state. [fetchMaintenance] asks BizzService (`GET maintenance`) and
 * keeps the answer in [maintenanceInfos], which the loading, main and maintenance view models read.
 */
class MaintenanceManager(private val apiServiceProvider: ApiServiceProvider) {
    /**
     * Null until a fetch succeeds, after which only a later successful fetch replaces it.
     */
    var maintenanceInfos: MaintenanceInfos? = null

    /**
     * Throws the API error of a failed call; the last answer is then kept.
     */
    suspend fun fetchMaintenance() {
        // The call always passes the same three fixed arguments, so every device asks for the same
        // answer.
        val response = apiServiceProvider.bizzService.getMaintenance("android", "fr", "android")
        maintenanceInfos = response.throwApiError()
    }
}
