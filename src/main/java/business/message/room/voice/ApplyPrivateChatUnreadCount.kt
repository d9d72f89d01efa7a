package business.message.room.voice

/**
 * Passes the count through unchanged, with no clamping of zero or negative values.
 */
private fun applyPrivateChatUnreadCount(model: VoiceRoomIMPageModel, unreadCount: Int) {
    model.privateChatUnreadCount = unreadCount
}
