/*
 * Decodes a JSON element into a ListPage of WithdrawDetailBean with jsonUtil; a shape mismatch
 * throws from the serializer, since nothing catches it.
 */
package business.model.api

import business.me.model.bean.WithdrawDetailBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.request.ListPage

object WithdrawListDecoder : (JsonElement) -> ListPage<WithdrawDetailBean> {
    override fun invoke(data: JsonElement): ListPage<WithdrawDetailBean> =
        jsonUtil.decodeFromJsonElement<ListPage<WithdrawDetailBean>>(data)
}
