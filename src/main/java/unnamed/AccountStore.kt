/*
 * Keeps the signed-in user's account in step across three places: the remote account service, a
 * local DAO and a state flow. fetchUserAccount gets the account over the network. saveAccount maps
 * it into the local entity and replaces the stored row. loadAccount then reads that row back into
 * currentAccount and the flow, and selects the favorite restaurant. Most other methods pass a body
 * to the account service and run the response through ApiErrorMapper.throwApiError, which leaves
 * error handling to their callers. The flow is copied from currentAccount, so reads go through
 * getAccountState to see the latest value.
 */
package unnamed

import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.account.UserAttribute
import com.lanlevio.myflunch.model.account.card.FidelityCard
import com.lanlevio.myflunch.model.account.entites.UserAccount
import com.lanlevio.myflunch.model.changepassword.UpdatePasswordBody
import com.lanlevio.myflunch.model.createaccount.CreateAccountBody
import com.lanlevio.myflunch.model.edituser.EditUserAttributeBody
import com.lanlevio.myflunch.model.edituser.EditUserBody
import com.lanlevio.myflunch.model.edituser.EditUserEmailBody
import com.lanlevio.myflunch.model.edituser.PermissionBody
import com.lanlevio.myflunch.model.forgottenpassword.ForgottenPasswordBody
import com.lanlevio.myflunch.model.reset_password.ChangePasswordBody
import com.lanlevio.myflunch.model.restaurant.FavoriteRestaurantBody
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.MutableStateFlow

class AccountStore(
    private val serviceHolder: ApiServiceProvider,
    private val sessionManager: AuthTokenStore,
    private val restaurantRepository: RestaurantRepository,
    val accountDao: AccountDao,
    private val analytics: AnalyticsManager,
    val preferences: CacheManager
) {

    /**
     * getAccountState copies this into accountState on every call, so an assignment here reaches
     * the flow only on the next getAccountState call.
     */
    var currentAccount: UserAccount? = null

    /**
     * Only handed out by getAccountState, which first overwrites its value with currentAccount.
     */
    private val accountState = MutableStateFlow<UserAccount?>(null)

    /**
     * Never null: it is empty when no account is loaded or the account has no card number.
     */
    val fidelityCardNumber: String
        get() = getAccountState().value?.fidelityCardNumber.orEmpty()



    var cachedCardNumber: String = ""

    /**
     * Formats the timestamps sent by updateUserAttributes as year-month-day, then 24-hour time to
     * the second.
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    // Syncs the flow with the cached account before handing it out.
    fun getAccountState(): MutableStateFlow<UserAccount?> {
        accountState.value = currentAccount
        return accountState
    }

    /**
     * Publishes the stored row to both the flow and currentAccount, then selects the favorite
     * restaurant. That id is null when there is no stored account or no favorite. A failure in the
     * selection is caught, so the account stays published either way.
     */
    suspend fun loadAccount() {
        val account = accountDao.loadAccount()
        getAccountState().value =account
        currentAccount = account

        try {
            restaurantRepository.selectRestaurant(currentAccount?.favoriteRestaurantId)
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Returns early when there is no card number. Otherwise it builds a QR bitmap of size 512 for
     * the number and saves it under "large_fid_card" plus the number, so card 1234 is saved as
     * large_fid_card1234. If no bitmap is produced, nothing is saved.
     */
    suspend fun updateFidelityCardImage(application: Hilt_MyFlunchApplication) {
        val fidCard = fidelityCardNumber

        if (fidCard.isEmpty()) return

        val helper = QrCodeUtils


        val bitmap = helper.createQrBitmap(512, fidelityCardNumber)
        if (bitmap != null) {
            val fileName = "large_fid_card" + fidCard
            helper.saveQrBitmap(application, bitmap, fileName)
        }
    }

    /**
     * On any failure userAccount becomes null and nothing is saved. On success the account is
     * stored and its id becomes the analytics client id.
     */
    suspend fun fetchUserAccount() {
        val userAccount = try {
            val response = serviceHolder.getAccountService().getUserAccount()
            ApiErrorMapper.throwApiError(response)
        } catch (e: Exception) {
            // Decided by matching the exception message text. A match clears the tokens and the
            // cached account, so the user appears signed out.
            if (e.message.orEmpty().contains("Unauthorized")) {
                sessionManager.clearTokens()
                getAccountState().value = null
                currentAccount = null
            }
            null
        }

        if (userAccount != null) {
            saveAccount(userAccount)
            userAccount.id?.let { analytics.clientId = it.toString() }
        }

        // Runs after both success and failure. After a failure that is not Unauthorized, this
        // republishes whatever row the DAO still holds.
        loadAccount()
    }

    suspend fun requestPasswordReset(email: String) {
        val response = serviceHolder.getAccountService().requestResetPasswordMail(
            source = "APP",
            forgottenPasswordBody = ForgottenPasswordBody(login = email)
        )
        ApiErrorMapper.throwApiError(response)
    }

    suspend fun changePassword(body: ChangePasswordBody) {
        val response = serviceHolder.getAccountService().changePassword(body)
        ApiErrorMapper.throwApiError(response)
    }

    /**
     * Does not touch currentAccount or the flow, so callers need loadAccount afterwards, as
     * fetchUserAccount does. Missing permissions make the sms, newsletter and push flags false.
     * The email falls back to login when the address has none.
     */
    suspend fun saveAccount(account: com.lanlevio.myflunch.model.account.UserAccount) {
        try {
            // The signed-in user's row is user_id 1, the row every account query reads.
            val entity = UserAccount(
                id = 1L,
                email = account.address?.email?: account.login,
                title = account.title,
                lastName = account.lastName,
                firstName = account.firstName,
                birthDate = account.birthDate,
                sms =account.permissions?.sms?: false,
                smsTraiteur = UserOptinChecker.isOptedIn(account, "OPTIN_SMS_FLUNCH_TRAITEUR"),
                newsletter = account.permissions?.email?:false,
                emailTraiteur = UserOptinChecker.isOptedIn(account, "OPTIN_EMAIL_FL_TRAITEUR"),
                mobilePush = account.permissions?.push?:false,
                valiuzProfiling = UserOptinChecker.isOptedIn(account, "OPTIN_VALIUZ_PROFILING"),
                status = account.status,
                mobile = account.address?.mobile,
                countryName = account.address?.countryName,
                city = account.address?.city,
                street = account.address?.street,
                zipCode = account.address?.postalCode,
                house = account.address?.house,
                favoriteRestaurantId = account.attributes?.firstOrNull { it.code == "favoriteRestaurantId" }?.value as? String,
                addrLine1 = account.address?.additionalInfo,
                addrLine2 = account.address?.apartmentNumber,
                fidelityCardNumber = account.mainIdentifier,
                addrLine3 = null,
                partnerCode = null,
                hasFidelity = account.attributes?.find { it.code == "ACCOUNT_TYPE" }?.value == "ACT_FIDELITE"
            )

            // Clearing first leaves this entity as the only stored row.
            accountDao.clear()
            accountDao.save(entity)
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Sends the same timestamp for every date attribute. With isMainUpdate true it sends four
     * attributes, adding LAST_CONN_DATE_AND; with false it sends three.
     */
    suspend fun updateUserAttributes(isMainUpdate: Boolean) {
        val dateTime = LocalDateTime.now().format(dateTimeFormatter)

        val attributes = mutableListOf<UserAttribute>()

        if (isMainUpdate) {
            attributes += UserAttribute("LAST_CONN_DATE_AND", dateTime)
        }

        attributes += UserAttribute(
            code = "LAST_OPEN_DATE_MOB",
            value = dateTime,
        )

        attributes += UserAttribute(
            code = "LAST_VERSION_MOB",
            value = "5.7.0",
        )

        attributes += UserAttribute(
            code = "EMAIL_CONFIRMED",
            value = 1,
        )

        val response = serviceHolder.getAccountService()
            .updateUserAttribute(
                EditUserAttributeBody(attributes = attributes)
            )
        ApiErrorMapper.throwApiError(response)
    }

    suspend fun saveFavoriteRestaurant(body: FavoriteRestaurantBody) {
        val response = serviceHolder.getAccountService().updateFavoriteRestaurant(body)
        ApiErrorMapper.throwApiError(response)
    }

    /**
     * Copies currentAccount with the new id and persists it, and persisting also reloads the
     * account. It then selects the restaurant. If currentAccount is null, nothing is persisted and
     * selectRestaurant receives null.
     */
    suspend fun setFavoriteRestaurantId(favoriteRestaurantId: String) {
        val updatedAccount = currentAccount?.copy(favoriteRestaurantId = favoriteRestaurantId)
        persistAccount(updatedAccount)

        try {
            restaurantRepository.selectRestaurant(updatedAccount?.favoriteRestaurantId)
        } catch (e: Exception) {
            e.message
        }
    }

    suspend fun updatePermissions(body: PermissionBody) {
        val response = serviceHolder.getAccountService().updateOptins(body)
        ApiErrorMapper.throwApiError(response)
    }

    suspend fun updateUserAccount(body: EditUserBody) {
        val response = serviceHolder.getAccountService().updateUserAccount(body)
        ApiErrorMapper.throwApiError(response)
    }

    /**
     * A null account is ignored. After writing, loadAccount reads the row back, so currentAccount
     * and the flow come from the DAO rather than from the argument.
     */
    suspend fun persistAccount(account: UserAccount?) {
        if (account == null) return

        try {
            accountDao.persist(account)
            loadAccount()
        } catch (e: Exception) {
            e.message
        }
    }

    suspend fun addVirtualFidelityCard() {
        val response = serviceHolder.getAccountService().addVirtualFidelityCard("A")
        ApiErrorMapper.throwApiError(response)
    }

    /**
     * Unlike the other forwarding methods, it returns the value throwApiError yields for the
     * response, typed as Any?.
     */
    suspend fun addPhysicalFidelityCard(formData: String): Any? {
        val response = serviceHolder.getAccountService().addPhysicalFidelityCard(
            channel = "A",
            card = FidelityCard(formData)
        )
        return ApiErrorMapper.throwApiError(response)
    }

    suspend fun updateUserEmail(body: EditUserEmailBody) {
        val response = serviceHolder.getAccountService().updateUserEmail(
            source = "APP",
            email = body
        )
        ApiErrorMapper.throwApiError(response)
    }

    suspend fun updatePassword(oldPassword: String, newPassword: String) {
        val response = serviceHolder.getAccountService().updatePassword(
            UpdatePasswordBody(oldPassword = oldPassword, newPassword = newPassword)
        )
        ApiErrorMapper.throwApiError(response)
    }

    suspend fun deleteAccount() {
        val response = serviceHolder.getAccountService().deleteAccount()
        ApiErrorMapper.throwApiError(response)
    }

    suspend fun createAccount(body: CreateAccountBody) {
        val response = serviceHolder.getAccountService().createAccount(
            channel = "A",
            newAccount = body
        )
        ApiErrorMapper.throwApiError(response)
    }
}
