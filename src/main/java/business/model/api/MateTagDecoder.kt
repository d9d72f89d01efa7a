/*
 * Decodes a JSON element into a ListPage of MatePublishPage.MateTag through jsonUtil, building the
 * page serializer from the nested MateTag serializer for each item.
 */
package business.model.api

import business.find.MatePublishPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

object MateTagDecoder : (JsonElement) -> ListPage<MatePublishPage.MateTag> {
    override fun invoke(data: JsonElement): ListPage<MatePublishPage.MateTag> {
        return jsonUtil.decodeFromJsonElement(ListPage.serializer(MatePublishPage.MateTag.serializer()),data)
    }
}
