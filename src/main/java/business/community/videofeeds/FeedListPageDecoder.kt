/*
 * Decodes a JSON element into a FeedListPage using the shared jsonUtil configuration.
 */
package business.community.videofeeds

import business.community.model.FeedListPage

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

import library.extension.jsonUtil

/**
 * Implementing the function type lets callers pass this object itself as a function.
 */
internal object FeedListPageDecoder : (JsonElement) -> FeedListPage {
    override fun invoke(data: JsonElement): FeedListPage = jsonUtil.decodeFromJsonElement<FeedListPage>(data)
}
