/*
 * Decodes a JSON element straight into MeetBellInfo with the shared jsonUtil; nothing here catches
 * a decoding error.
 */
package business.party

import business.meet.model.MeetBellInfo
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

internal object MeetBellInfoTransform : Function1<JsonElement, MeetBellInfo> {
    override fun invoke(data: JsonElement): MeetBellInfo {
        return jsonUtil.decodeFromJsonElement(MeetBellInfo.serializer(), data)
    }
}
