/*
 * Decodes a JSON element into a HomepageBgDecorationListPage using the shared jsonUtil, as a
 * stateless function object that callers invoke directly.
 */
package business.model.api

import business.model.bean.HomepageBgDecorationListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object HomepageBgDecorationsDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any {
        return jsonUtil.decodeFromJsonElement(
            deserializer = HomepageBgDecorationListPage.serializer(),
            element = data
        )
    }
}
