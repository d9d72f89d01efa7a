/*
 * Decodes a JSON object with string keys into a map of UserOnlineStatusBean using the shared
 * jsonUtil; input that doesn't match throws instead of returning an empty map.
 */
package business.message.conversation.member

import business.message.model.bean.UserOnlineStatusBean
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

internal val onlineStatusMapDecoder: (JsonElement) -> Map<String, UserOnlineStatusBean> = { data ->
    jsonUtil.decodeFromJsonElement(
        MapSerializer(String.serializer(), UserOnlineStatusBean.serializer()),
        data,
    )
}
