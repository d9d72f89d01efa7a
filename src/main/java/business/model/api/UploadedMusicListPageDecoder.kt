/*
 * Decodes a JSON element into a ListPage of Music items using the shared jsonUtil instance.
 */
package business.model.api

import business.model.bean.Music
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

/**
 * Implements Function1, so it can stand in for a (JsonElement) -> ListPage<Music> function.
 */
object UploadedMusicListPageDecoder : Function1<JsonElement, ListPage<Music>> {
    /**
     * Builds the page serializer from Music's serializer.
     */
    override fun invoke(data: JsonElement): ListPage<Music> =
        jsonUtil.decodeFromJsonElement(ListPage.serializer(Music.serializer()), data)
}
