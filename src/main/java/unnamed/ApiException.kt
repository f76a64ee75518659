package unnamed

open class ApiException(
    val errorCode: Int = 0,
    newError: String = "MyfApiException",
    val details: String? = null,
) : Exception() {
    val error = newError
    val errorMessage = newError
    val errorDetails = details
    /**
     * Never null. A null details prints as "null", giving "MyfApiException null".
     */
    final override val message: String?
        get() {
            return "$errorMessage $details"
        }
}
