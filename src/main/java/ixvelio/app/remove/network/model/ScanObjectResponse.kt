/*
 * Gson maps the scan reply's snake_case keys here; fields absent from the JSON keep their empty
 * defaults.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class ScanObjectResponse(
    @SerializedName("event_id")
    val eventId: String ="",
    @SerializedName("session_id")
    val sessionId: String ="",
    @SerializedName("detected_objects")
    val objects: List<DetectObjectModel> = listOf()
)
