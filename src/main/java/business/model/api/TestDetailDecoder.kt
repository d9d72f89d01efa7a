/*
 * Decodes a JSON element into a TestDetailModel using the shared jsonUtil instance and its
 * generated serializer.
 */
package business.model.api

import business.me.model.TestDetailModel
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Implements Function1, so it can stand in for a (JsonElement) -> TestDetailModel function.
 */
object TestDetailDecoder : Function1<JsonElement, TestDetailModel> {
    /** 解析：测试详情。 */
    override fun invoke(data: JsonElement): TestDetailModel =
        jsonUtil.decodeFromJsonElement(TestDetailModel.serializer(), data)
}
