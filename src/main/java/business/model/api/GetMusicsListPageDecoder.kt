/*
 * Decodes a JSON element into a paged list of Music items by pairing the ListPage serializer with
 * Music's serializer.
 */
package business.model.api

import business.model.bean.Music
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

object GetMusicsListPageDecoder: (JsonElement) -> ListPage<Music> {
    override fun invoke(data: JsonElement): ListPage<Music> {
        return jsonUtil.decodeFromJsonElement(ListPage.serializer(Music.serializer()), data)
    }
}
