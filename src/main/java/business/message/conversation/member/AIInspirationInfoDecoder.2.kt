/*
 * Wraps the shared jsonUtil decoder as a function object that HttpManager.parseResult accepts to
 * turn response data into AIInspirationInfo.
 */
package business.message.conversation.member

import business.message.conversation.member.model.bean.AIInspirationInfo
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

internal object AIInspirationInfoDecoder : (JsonElement) -> AIInspirationInfo {
    override fun invoke(data: JsonElement): AIInspirationInfo = jsonUtil.decodeFromJsonElement(
        AIInspirationInfo.serializer(),
        data
    )
}
