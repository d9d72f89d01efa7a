package business.model.api

import business.me.model.FullAttendanceClaimResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a raw transport payload to [FullAttendanceClaimResult] using the initialized JSON module.
 */
object FullAttendanceClaimResultDecoder : (JsonElement) -> FullAttendanceClaimResult {
    /**
     * Throws a SerializationException when the payload does not fit FullAttendanceClaimResult, so
     * callers must handle it.
     */
    override fun invoke(data: JsonElement): FullAttendanceClaimResult {
        return jsonUtil.decodeFromJsonElement(FullAttendanceClaimResult.serializer(), data)
    }
}
