/*
 * Decodes a JSON element into a ListPage of InviteCodeBean by building the page serializer from
 * the item serializer, so the function type itself stays typed.
 */
package business.model.api

import business.me.model.bean.InviteCodeBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

object GetAgencyInviteCodeDecoder : (JsonElement) -> ListPage<InviteCodeBean> {
    override fun invoke(data: JsonElement): ListPage<InviteCodeBean> {
        return jsonUtil.decodeFromJsonElement(ListPage.serializer(InviteCodeBean.serializer()), data)
    }
}
