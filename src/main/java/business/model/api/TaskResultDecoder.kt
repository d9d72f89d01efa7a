/*
 * Decodes a JSON element into a TaskResult using the shared jsonUtil instance.
 */
package business.model.api

import business.me.model.TaskResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Implements Function1, so it can be passed as a function value.
 */
object TaskResultDecoder : Function1<JsonElement, TaskResult> {
    /**
     * Decodes in a single call and keeps no state.
     */
    override fun invoke(data: JsonElement): TaskResult =
        jsonUtil.decodeFromJsonElement(TaskResult.serializer(), data)
}
