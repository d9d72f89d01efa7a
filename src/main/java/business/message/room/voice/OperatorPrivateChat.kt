/*
 * Resolves a room-enter operator to a member, makes sure a conversation with the current account
 * exists, then opens the private chat dialog on the main thread.
 */
package business.message.room.voice

import business.account.model.singleton.AccountManager
import imlib.IMClient
import imlib.model.content.roomnotification.RoomEnterContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 操作者私聊对话
 */
suspend fun IMClient.showOperatorPrivateChat(
    roomEnterContent: RoomEnterContent, model: VoiceRoomIMPageModel
) {
    val member = roomEnterContent.operator?.toMemberSync()
    val account = AccountManager.account.toMemberSync(false)
    // Returns quietly when the notification has no operator or the operator resolves to no member.
    if (member == null) return
    // 确保会话存在
    getOrCreateMemberConversationSync(member, account)

    withContext(Dispatchers.Main) {
        //显示对话框
        showPrivateChatDialog(model, member) {
            model.refreshUnreadCount()
        }
    }
}
