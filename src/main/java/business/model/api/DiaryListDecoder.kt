/*
 * Decodes a JSON element into a single DiaryItem through its serializer and the shared jsonUtil
 * instance.
 */
package business.model.api

import business.find.DiaryItem
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object DiaryListDecoder : (JsonElement) -> DiaryItem {
    override fun invoke(data: JsonElement): DiaryItem {
        return jsonUtil.decodeFromJsonElement(DiaryItem.serializer(), data)
    }
}
