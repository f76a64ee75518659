/*
 * Suspending operations on the stored user account and its fidelity points, called from
 * coroutines.
 */
package unnamed

import com.lanlevio.myflunch.model.account.entites.UserAccount
import com.lanlevio.myflunch.model.fidelity.entities.FidelityPointsTuple

// The user_account table: one row, the signed-in user (user_id 1).
interface AccountDao {
    suspend fun persist(account: UserAccount)
    suspend fun clear()
    suspend fun save(account: UserAccount)
    suspend fun refreshFidelityPoints(): Long?
    suspend fun loadAccount(): UserAccount?
    suspend fun updateFidelityPoints(newFidelityPoints: Long?, expirationDate: String?)
    suspend fun getFidelityPoints(): FidelityPointsTuple?
}
