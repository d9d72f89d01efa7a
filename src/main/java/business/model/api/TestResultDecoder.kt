/*
 * Decodes a JSON element into a single TestResult using the shared jsonUtil instance.
 */
package business.model.api

import business.me.model.TestResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Implements Function1, so it can stand in for a (JsonElement) -> TestResult function.
 */
object TestResultDecoder : Function1<JsonElement, TestResult> {
    /** 解析：单条答题结果。 */
    override fun invoke(data: JsonElement): TestResult =
        jsonUtil.decodeFromJsonElement(TestResult.serializer(), data)
}
