/*
 * Decodes a JSON element into a ListPage of AnchorDetail with jsonUtil; unlike the Any? decoders,
 * the page type stays visible to callers.
 */
package business.model.api

import business.me.model.bean.AnchorDetail
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.request.ListPage

object VoiceChatListDecoder : (JsonElement) -> ListPage<AnchorDetail> {
    override fun invoke(data: JsonElement): ListPage<AnchorDetail> =
        jsonUtil.decodeFromJsonElement<ListPage<AnchorDetail>>(data)
}
