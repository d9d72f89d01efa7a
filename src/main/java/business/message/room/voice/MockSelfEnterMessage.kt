/*
 * Fakes the current account's own room-enter notice locally. The Conversation overload builds the
 * content and hands it to WelbelioClient's mockRoomEnterMessage, while the content overload queues
 * only positive-level effects.
 */
package business.message.room.voice

import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import imlib.model.bean.Conversation
import imlib.model.content.roomnotification.RoomEnterContent

/**
 * 模拟自己的进场消息（本地处理进场特效）
 */
fun VoiceRoomIMPageModel.mockSelfEnterMessage(content: RoomEnterContent) {
    if (content.enterRoomEffectLevel > 0) {
        this.entranceContent.add(content)
        // When an entrance is already visible, the new content just stays queued.
        if (!this.entranceVisible) {
            nextEntranceContent()
        }
    }
}

/**
 * 自己进房：以当前账号和自己的进场特效等级模拟一条进房通知（公屏消息，等级大于 0 时排入进场特效）。
 */
fun VoiceRoomIMPageModel.mockSelfEnterMessage(conversation: Conversation) {
    val content = RoomEnterContent().apply {
        roomId = conversation.targetId
        operator = AccountManager.account
        // With no fans-club info the level is 0, so no effect is queued.
        enterRoomEffectLevel = selfFansClubMemberInfo?.enterRoomEffectLevel ?: 0
    }
    val model = this
    WelbelioClient.run { mockRoomEnterMessage(model, this, conversation, content) }
}
