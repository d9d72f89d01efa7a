/*
 * Decodes a JsonElement into a ListPage<MusicItem> using jsonUtil.
 */
package business.model.api

import business.find.bean.MusicItem
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.request.ListPage

object VoiceTemplateListDecoder: Function1<JsonElement, ListPage<MusicItem>> {

    override fun invoke(data: JsonElement): ListPage<MusicItem> {
        // The generic serializer for ListPage<MusicItem> is resolved from the declared return
        // type.
        return jsonUtil.decodeFromJsonElement(data)
    }
}
