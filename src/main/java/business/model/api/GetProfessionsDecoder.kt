package business.model.api

import business.me.model.Profession
import kotlinx.serialization.json.JsonElement
import library.extension.getJsonUtil
import library.request.ListPage

object GetProfessionsDecoder: (JsonElement) -> ListPage<Profession> {
    override fun invoke(data: JsonElement): ListPage<Profession> {
        // Generic ListPage needs its element serializer explicitly; Profession.serializer()
        // supplies it here.
        return getJsonUtil().decodeFromJsonElement(ListPage.serializer(Profession.serializer()), data)
    }
}
