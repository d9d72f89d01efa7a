/*
 * Decodes a JSON element into a ListPage of CapsuleDrawLog entries through jsonUtil.
 */
package business.game.capsuleMachine

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.request.ListPage

/**
 * The full generic type ListPage<CapsuleDrawLog>, taken from the return type, selects the
 * serializer.
 */
object CapsuleDrawLogsPageDecoder : (JsonElement) -> ListPage<CapsuleDrawLog> {
    /**
     * 转换返回协议
     */
    override fun invoke(data: JsonElement): ListPage<CapsuleDrawLog> =
        jsonUtil.decodeFromJsonElement(data)
}
