package unnamed

open class ApiException(
    @JvmField val errorCode: Int = 0,
    newError: String = "MyfApiException",
    val details: String? = null,
) : Exception() {
    @JvmField val error = newError
    val errorMessage = newError
    val errorDetails = details
    /** The callers' name for [details] (the raw error body). */
    @JvmField val extraInfo = details
    /**
     * Never null. A null details prints as "null", giving "MyfApiException null".
     */
    final override val message: String?
        get() {
            return "$errorMessage $details"
        }
}
