/*
 * Decodes one page of the visitor list response into a VisitorsListPage.
 */
package business.me

import business.me.model.VisitorsListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decoder for visitor list page responses.
 */
object VisitorsListPageDecoder : (JsonElement) -> Any? {
    /**
     * Decoding failures are not caught here.
     */
    override fun invoke(data: JsonElement): Any? =
        jsonUtil.decodeFromJsonElement(VisitorsListPage.serializer(), data)
}
