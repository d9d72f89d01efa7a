/*
 * Integer content type codes, in plain and enhanced forms, for messages, notifications, room
 * notifications and broadcasts.
 */
package imlib.model.content

object ContentType {

    const val UNKNOWN = -1

    const val MESSAGE = 0

    const val MESSAGE_ENHANCE = 256

    /**
     * This equals MESSAGE, and the values repeat across categories, so a code alone does not
     * identify its category.
     */
    const val NOTIFICATION = 0

    const val NOTIFICATION_ENHANCE = 256

    /**
     * 房间通知
     * */
    const val ROOM_NOTIFICATION = 0

    const val ROOM_NOTIFICATION_ENHANCE = 256

    /**
     * 全网广播
     */
    const val BROADCAST_MESSAGE = 0

}
