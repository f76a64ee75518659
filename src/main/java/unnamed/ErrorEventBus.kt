/*
 * A process-wide store of error bodies. Its CopyOnWriteArrayList lets one thread add entries while
 * others read or remove them, without extra locking.
 */
package unnamed

import com.lanlevio.myflunch.model.deserializedresponse.DeserializedResponse
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The error bodies that [TokenAuthenticator] read on a 401 (OkHttp has consumed them by then),
 * kept by URL and send time until [throwApiError] takes the one of its request.
 */
object ErrorEventBus {
    val errorResponses: MutableList<DeserializedResponse> = CopyOnWriteArrayList()

    fun post(response: DeserializedResponse) {
        errorResponses.add(response)
    }
}
