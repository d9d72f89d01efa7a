/*
 * Decodes a JSON element into a paged list of Tag, whereas GetPurposesDecoder yields a bare Tag
 * list.
 */
package business.model.api

import business.model.bean.Tag
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

object GetTabsDecoder: (JsonElement) -> ListPage<Tag> {
    override fun invoke(data: JsonElement): ListPage<Tag> {
        return jsonUtil.decodeFromJsonElement(ListPage.serializer(Tag.serializer()), data)
    }
}
