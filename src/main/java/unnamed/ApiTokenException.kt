package unnamed

/**
 * An [ApiException] for an expired or invalid access token.
 */
class ApiTokenException(
    code: Int,
    message: String,
) : ApiException(code, message)
