// Stand-in for the Batch push SDK's event attributes (com.batch.android is not served): only the
// members the app calls.
package com.batch.android

class BatchEventAttributes {
    val attributes = LinkedHashMap<String, String>()

    fun put(key: String, value: String): BatchEventAttributes {
        attributes[key] = value
        return this
    }

    companion object {
        /** The key under which an event's label is put. */
        const val LABEL_KEY = "\$label"
    }
}
