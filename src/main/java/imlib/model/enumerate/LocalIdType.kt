/*
 * Names kinds of local id (push, offline, sync, conversation, room) by an integer code, kept in
 * the code field.
 */
package imlib.model.enumerate

enum class LocalIdType(val code: Int) {
    PushMessage(0),
    OfflineMessage(1),
    PushNotification(2),
    OfflineNotification(3),
    OfflineSyncMessage(4),
    Conversation(5),
    RoomMessage(6),
    Unknown(-1);

    companion object {
        /**
         * Reverses code: 0 through 6 map to their constants, and any other value, including -1,
         * yields Unknown.
         */
        fun forCode(code: Int): LocalIdType = when (code) {
            0 -> PushMessage
            1 -> OfflineMessage
            2 -> PushNotification
            3 -> OfflineNotification
            4 -> OfflineSyncMessage
            5 -> Conversation
            6 -> RoomMessage
            else -> Unknown
        }
    }
}
