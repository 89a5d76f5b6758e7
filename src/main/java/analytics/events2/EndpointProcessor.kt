/*
 * Contract for handling a JSON payload tied to an endpoint id, and for fetching a JSON object for
 * one.
 */
package analytics.events2

import com.clevertap.android.sdk.network.EndpointId
import org.json.JSONObject

interface EndpointProcessor {
    fun process(payload: JSONObject, endpointId: EndpointId)
    fun fetch(endpointId: EndpointId): JSONObject
}
