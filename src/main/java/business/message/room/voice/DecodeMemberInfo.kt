/*
 * Turns a JSON element into a MemberInfo using the shared jsonUtil and MemberInfo's generated
 * serializer.
 */
package business.message.room.voice

import business.model.bean.MemberInfo
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

internal val DecodeMemberInfo: (JsonElement) -> MemberInfo = { it: JsonElement ->
        jsonUtil.decodeFromJsonElement(MemberInfo.serializer(), it)
    }
