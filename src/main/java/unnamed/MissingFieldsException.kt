package unnamed

import kotlinx.serialization.SerializationException

// Carries the list of the fields that were missing.
private class MissingFieldsException(
    val missingFields: ArrayList<String>,
    message: String?,
    cause: MissingFieldsException? = null
) : SerializationException(message, cause)
