/*
 * Decodes a JSON element into AIInspirationInfo through the shared jsonUtil; being a function
 * object, it fits anywhere a (JsonElement) -> AIInspirationInfo is expected.
 */
package business.message.conversation.member

import business.message.conversation.member.model.bean.AIInspirationInfo
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

internal object AIInspirationInfoDecoder : (JsonElement) -> AIInspirationInfo {

    override fun invoke(data: JsonElement): AIInspirationInfo {
        return jsonUtil.decodeFromJsonElement<AIInspirationInfo>(data)
    }
}
