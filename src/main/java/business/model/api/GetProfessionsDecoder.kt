/*
 * Decodes a JSON element into a paged list of Profession entries, building the serializer from
 * ListPage and Profession's serializer.
 */
package business.model.api

import business.me.model.Profession
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

object GetProfessionsDecoder: (JsonElement) -> ListPage<Profession> {
    override fun invoke(data: JsonElement): ListPage<Profession> {
        return jsonUtil.decodeFromJsonElement(ListPage.serializer(Profession.serializer()), data)
    }
}
