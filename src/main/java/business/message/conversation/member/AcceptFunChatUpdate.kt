/*
 * Forwards a decoded fun-chat accept result to doFunChatAccept, always passing true.
 */
package business.message.conversation.member

import imlib.model.content.message.FunChatCommandContent

/**
 * 接受趣聊请求成功后，在主线程处理返回的指令内容。
 */
internal fun MemberIMPageModel.acceptFunChatUpdate(result: FunChatCommandContent) {
    doFunChatAccept(result, true)
}
