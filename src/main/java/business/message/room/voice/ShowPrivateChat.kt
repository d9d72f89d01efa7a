/*
 * Opens a private chat dialog with a callback that refreshes the unread count.
 */
package business.message.room.voice

import business.model.bean.Member

/**
 * 显示私信聊天对话框
 */
fun VoiceRoomIMPageModel.showPrivateChat(targetMember: Member) {
    showPrivateChatDialog(this, targetMember) {
        refreshUnreadCount()
    }
}
