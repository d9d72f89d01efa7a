package business.model.api

import business.me.model.TestQueryResult
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object TestQueryResultDecoder : Function1<JsonElement, TestQueryResult> {

    override fun invoke(data: JsonElement): TestQueryResult {
        // Decoding failures reach the caller as SerializationException; none are caught or mapped
        // here.
        return jsonUtil.decodeFromJsonElement(data)
    }
}
