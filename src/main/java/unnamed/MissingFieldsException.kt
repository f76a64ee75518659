package unnamed

// Carries the list of the fields that were missing.
private class MissingFieldsException(
    val missingFields: ArrayList<String>,
    message: String?,
    cause: MissingFieldsException? = null
) : FormValidationException(message, cause)
