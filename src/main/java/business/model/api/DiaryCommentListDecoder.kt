/*
 * Decodes a JSON element into a BaseBean of DiaryComment by building the wrapper serializer from
 * the comment serializer.
 */
package business.model.api

import business.find.DiaryComment
import business.model.bean.BaseBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object DiaryCommentListDecoder : (JsonElement) -> BaseBean<DiaryComment> {
    override fun invoke(data: JsonElement): BaseBean<DiaryComment> = jsonUtil.decodeFromJsonElement(BaseBean.serializer(DiaryComment.serializer()), data)
}
