/*
 * Decodes a JSON element into MeetBellInfo through the shared jsonUtil.
 */
package business.meet

import business.meet.model.MeetBellInfo
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * As a function object, it can be passed wherever a (JsonElement) -> MeetBellInfo mapper is
 * expected.
 */
object MeetBellInfoDecoder : (JsonElement) -> MeetBellInfo {

    override fun invoke(data: JsonElement): MeetBellInfo {
        return jsonUtil.decodeFromJsonElement<MeetBellInfo>(data)
    }
}
