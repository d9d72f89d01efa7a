/*
 * Decodes a JSON element into a BaseListBean of BlockItem entries with jsonUtil, exposed as Any?
 * so callers must cast the list.
 */
package business.model.api

import business.message.room.voice.BlockItem
import business.model.bean.BaseListBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object VoiceRoomBlockListDecoder : (JsonElement) -> Any? {
    override fun invoke(data: JsonElement): Any? = jsonUtil.decodeFromJsonElement<BaseListBean<BlockItem>>(data)
}
