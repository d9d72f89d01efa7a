package business.model.api

import business.me.model.TestQueryResult
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.getJsonUtil

object TestResultDecoder: Function1<JsonElement, TestQueryResult> {

    override fun invoke(data: JsonElement): TestQueryResult {
        val json = getJsonUtil()
        // Decoding failures reach the caller as SerializationException; none are caught or mapped
        // here.
        return json.decodeFromJsonElement(data)
    }
}
