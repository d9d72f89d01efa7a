/*
 * Decodes a JSON element into a CapsuleExchangeTicketReply through jsonUtil.
 */
package business.game.capsuleMachine

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * A singleton with no fields, so one instance serves every caller that needs this mapping.
 */
object CapsuleExchangeTicketDecoder : (JsonElement) -> CapsuleExchangeTicketReply {
    /**
     * 转换返回协议
     */
    override fun invoke(data: JsonElement): CapsuleExchangeTicketReply =
        jsonUtil.decodeFromJsonElement(data)
}
