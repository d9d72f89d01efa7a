/*
 * Decodes a JSON element into CPRelationDetail with the shared jsonUtil settings; data that does
 * not match the type throws.
 */
package business.community

import business.message.model.bean.CPRelationDetail
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

internal fun decodeRelationDetail(data: JsonElement): CPRelationDetail =
    jsonUtil.decodeFromJsonElement<CPRelationDetail>(data)
