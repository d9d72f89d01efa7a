/*
 * Wraps the jsonUtil decoder as a function that parses one page of Greet items, and fetchGreetings
 * uses it as its decoder.
 */
package business.message.conversation.member

import business.message.model.bean.Greet
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

internal object GreetListPageDecoder : (JsonElement) -> ListPage<Greet> {
    override fun invoke(data: JsonElement) = jsonUtil.decodeFromJsonElement(
        ListPage.serializer(Greet.serializer()),
        data,
    )
}
