/*
 * Decodes a JSON element into a ListPage of StoryTab items using the shared jsonUtil instance.
 */
package business.model.api

import business.me.model.StoryTab
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

/**
 * Implements Function1, so it can be passed as a plain (JsonElement) -> ListPage<StoryTab>
 * function value.
 */
object TagTabListPageDecoder : Function1<JsonElement, ListPage<StoryTab>> {
    /** 解析：[ListPage] of [StoryTab]。 */
    override fun invoke(data: JsonElement): ListPage<StoryTab> =
        jsonUtil.decodeFromJsonElement(ListPage.serializer(StoryTab.serializer()), data)
}
