/*
 * Decodes a JSON element into a BaseListBean of PKHistoryItem entries; unlike the ListPage
 * decoders here, it uses the BaseListBean wrapper serializer.
 */
package business.model.api

import business.meet.model.PKHistoryItem
import business.model.bean.BaseListBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetPKHistoryDecoder: (JsonElement) -> BaseListBean<PKHistoryItem> {
    override fun invoke(data: JsonElement): BaseListBean<PKHistoryItem> {
        return jsonUtil.decodeFromJsonElement(BaseListBean.serializer(PKHistoryItem.serializer()), data)
    }
}
