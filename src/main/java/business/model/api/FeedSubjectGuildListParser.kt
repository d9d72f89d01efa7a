/*
 * Decodes guide data into a FeedTopicGuideList and converts it into a ListPage of FeedTopicGuide
 * for the caller.
 */
package business.model.api

import business.community.model.FeedTopicGuide
import business.community.model.FeedTopicGuideList
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.request.ListPage

object FeedSubjectGuildListParser : (JsonElement) -> ListPage<FeedTopicGuide> {
    override fun invoke(data: JsonElement): ListPage<FeedTopicGuide> {
        // The explicit type argument is needed because the decoded shape differs from the return
        // type, so it cannot be inferred; transform() then builds the page that is returned.
        return jsonUtil.decodeFromJsonElement<FeedTopicGuideList>(data).transform()
    }
}
