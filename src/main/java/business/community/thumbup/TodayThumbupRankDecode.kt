/*
 * Function value that decodes a JSON element into ThumbupRankData with the shared jsonUtil
 * instance and its settings.
 */
package business.community.thumbup

import business.community.model.ThumbupRankData
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

internal val decodeThumbupRankData: (JsonElement) -> ThumbupRankData = { data ->
    jsonUtil.decodeFromJsonElement<ThumbupRankData>(data)
}
