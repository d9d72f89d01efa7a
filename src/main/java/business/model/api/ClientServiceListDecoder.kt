/*
 * Decodes a JSON element into a ListPage of ClientServiceQuestion; each call builds the page
 * serializer from the question serializer.
 */
package business.model.api

import business.me.model.ClientServiceQuestion
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

object ClientServiceListDecoder : (JsonElement) -> ListPage<ClientServiceQuestion> {
    override fun invoke(data: JsonElement) = jsonUtil.decodeFromJsonElement(ListPage.serializer(ClientServiceQuestion.serializer()), data)
}
