/*
 * Defines the integer codes for operations, grouped by the source's own comments into actions,
 * sends, pushes and data listings, plus a heartbeat code, an unknown marker and an ack code.
 * getOperationName turns a code into a fixed text label.
 */
package imlib.model

object Operation {
    const val Heartbeat: Int = 0

    const val Unknown: Int = -1

    //行为
    const val Login: Int = 1
    const val Logout: Int = 2
    const val JoinRoom: Int = 6
    const val QuitRoom: Int = 7
    const val SubscribeRoom: Int = 8
    const val UnsubscribeRoom: Int = 9
    const val DoService: Int = 10

    //发送
    const val SendMessage: Int = 101
    const val SendRoomMessage: Int = 102
    const val SendNotification: Int = 103
    const val SendRealtimeData: Int = 104

    //推送
    const val PushMessage: Int = 110
    const val PushRoomMessage: Int = 111
    const val PushNotification: Int = 112
    const val PushRoomNotification: Int = 113
    const val PushBroadcastMessage: Int = 116
    const val PushSyncMessage: Int = 117

    //获取数据
    const val ListConversations: Int = 120
    const val ListOfflineMessages: Int = 121
    const val ListOfflineNotifications: Int = 122

    @Deprecated("请使用ListHistoryMessages")
    const val ListConversationMessages: Int = 123
    const val ListRoomConversations: Int = 124

    const val ListHistoryRoomMessages: Int = 125
    const val ListRecallRoomMessages: Int = 126
    const val ListOfflineSyncMessages: Int = 127
    const val ListCachedRoomMessages: Int = 128

    const val ListHistoryMessages: Int = 129

    const val Ack: Int = 130

    /**
     * Only the codes listed in this when get their own label; Heartbeat, Login, Logout, the room
     * actions, SendRealtimeData, the later listing codes, Ack, Unknown and any other number all
     * return Operation.Other.
     */
    fun getOperationName(operation: Int): String {
        return when (operation) {
            // Each branch compares against a distinct constant, so the order of the branches does
            // not change the result.
            DoService -> "Operation.DoService"

            SendMessage -> "Operation.SendMessage"
            SendRoomMessage -> "Operation.SendRoomMessage"
            SendNotification -> "Operation.SendNotification"

            PushMessage -> "Operation.PushMessage"
            PushRoomMessage -> "Operation.PushRoomMessage"
            PushNotification -> "Operation.PushNotification"
            PushRoomNotification -> "Operation.PushRoomNotification"

            // These labels do not repeat the constant names, so ListConversations (120) yields
            // Operation.SyncOfflineConversations; text matching must use the label string, not the
            // constant name.
            ListConversations -> "Operation.SyncOfflineConversations"
            ListOfflineMessages -> "Operation.SyncOfflineMessages"
            ListOfflineNotifications -> "Operation.SyncOfflineNotifications"

            ListConversationMessages -> "Operation.GetHistoryConversationMessages"
            ListRoomConversations -> "Operation.SyncOfflineChannels"
            ListHistoryRoomMessages -> "Operation.GetHistoryRoomMessages"
            ListRecallRoomMessages -> "Operation.GetRecallRoomMessages"
            else -> "Operation.Other"
        }
    }
}
