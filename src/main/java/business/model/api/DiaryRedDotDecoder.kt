/*
 * Turns a JSON element into a DiaryRedDot with its serializer, exposed as a plain function object.
 */
package business.model.api

import business.find.DiaryRedDot
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * 日记红点数据解析
 */
object DiaryRedDotDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any {
        return jsonUtil.decodeFromJsonElement(DiaryRedDot.serializer(), data)
    }

}
