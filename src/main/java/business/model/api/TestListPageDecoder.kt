/*
 * Decodes a JSON element into a ListPage of TestModel items using the shared jsonUtil instance.
 */
package business.model.api

import business.me.model.TestModel
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

/**
 * Builds the page serializer from TestModel's serializer and can stand in for a (JsonElement) ->
 * ListPage<TestModel> function.
 */
object TestListPageDecoder : Function1<JsonElement, ListPage<TestModel>> {
    /** 解析：[ListPage] of [TestModel]。 */
    override fun invoke(data: JsonElement): ListPage<TestModel> =
        jsonUtil.decodeFromJsonElement(ListPage.serializer(TestModel.serializer()), data)
}
