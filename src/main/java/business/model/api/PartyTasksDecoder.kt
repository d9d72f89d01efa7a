/*
 * Decodes a paged list of Task items from a JsonElement.
 */
package business.model.api

import business.model.bean.Task
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.request.ListPage

object PartyTasksDecoder: (JsonElement) -> ListPage<Task> {
    /**
     * The reified call builds the serializer for ListPage<Task>, including its Task element type,
     * from the declared return type.
     */
    override fun invoke(data: JsonElement): ListPage<Task> = jsonUtil.decodeFromJsonElement(data)
}
