/*
 * Decodes a JSON element into an ArrayList of DiaryBean; the reified decodeFromJsonElement
 * extension works out the list serializer from the type argument.
 */
package business.model.api

import kotlinx.serialization.json.decodeFromJsonElement
import business.find.bean.DiaryBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object DiaryByMonthDecoder : (JsonElement) -> ArrayList<DiaryBean> {
    override fun invoke(data: JsonElement): ArrayList<DiaryBean> = jsonUtil.decodeFromJsonElement<ArrayList<DiaryBean>>(data)
}
