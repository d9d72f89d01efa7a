/*
 * Decodes a JSON element into a CPRelationDetail with jsonUtil and the class's generated
 * serializer.
 */
package business.mall

import business.message.model.bean.CPRelationDetail

import kotlinx.serialization.json.JsonElement

import library.extension.jsonUtil

internal fun decodeRelationDetail(data: JsonElement): CPRelationDetail {
    return jsonUtil.decodeFromJsonElement(CPRelationDetail.serializer(), data)
}
