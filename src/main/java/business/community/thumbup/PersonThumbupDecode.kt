/*
 * Function value that decodes a JSON element into ThumbupData with the shared jsonUtil instance
 * and its settings.
 */
package business.community.thumbup

import business.community.model.ThumbupData
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

internal val decodeThumbupData: (JsonElement) -> ThumbupData = { data ->
    jsonUtil.decodeFromJsonElement<ThumbupData>(data)
}
