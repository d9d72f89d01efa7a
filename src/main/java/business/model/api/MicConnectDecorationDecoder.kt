/*
 * Decodes a JSON element into a MicConnectDecorationListPage through jsonUtil and returns it as
 * Any. Decoding failures are not handled here.
 */
package business.model.api

import business.model.bean.MicConnectDecorationListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object MicConnectDecorationDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any {
        return jsonUtil.decodeFromJsonElement(
            deserializer = MicConnectDecorationListPage.serializer(),
            element = data
        )
    }
}
