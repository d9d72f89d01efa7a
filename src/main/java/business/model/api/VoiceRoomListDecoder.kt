/*
 * Decodes a JSON element into a BaseListBean of GiftSenderRank entries with jsonUtil, returned
 * under Any?, so callers cast it back.
 */
package business.model.api

import business.me.model.GiftSenderRank
import business.model.bean.BaseListBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object VoiceRoomListDecoder : (JsonElement) -> Any? {
    override fun invoke(data: JsonElement): Any? = jsonUtil.decodeFromJsonElement<BaseListBean<GiftSenderRank>>(data)
}
