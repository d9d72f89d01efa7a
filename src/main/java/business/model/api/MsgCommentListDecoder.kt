/*
 * Decodes a JSON element into a BaseListBean of AccountMsgComment through jsonUtil, giving the
 * generic list serializer the comment serializer so each element is decoded as a comment.
 */
package business.model.api

import business.community.model.AccountMsgComment
import business.model.bean.BaseListBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object MsgCommentListDecoder : (JsonElement) -> BaseListBean<AccountMsgComment> {
    override fun invoke(data: JsonElement): BaseListBean<AccountMsgComment> {
        return jsonUtil.decodeFromJsonElement(BaseListBean.serializer(AccountMsgComment.serializer()),data)
    }
}
