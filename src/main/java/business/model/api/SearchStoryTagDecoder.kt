/*
 * Decodes a JSON element into a ListPage of StoryTag items with jsonUtil, keeping the typed page
 * as its return type.
 */
package business.model.api

import business.me.model.StoryTag
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.request.ListPage

object SearchStoryTagDecoder : (JsonElement) -> ListPage<StoryTag> {
    override fun invoke(data: JsonElement): ListPage<StoryTag> =
        jsonUtil.decodeFromJsonElement<ListPage<StoryTag>>(data)
}
