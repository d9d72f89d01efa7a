/*
 * Integer type codes for room notifications, grouped by numeric block: room state 0–9, seat
 * actions 51–57, mic state 101–104, member events 151–154, clearing 201–202, and a common notice
 * at 300.
 */
package imlib.model.content

object RoomNotificationType {
    const val ROOM_SYSTEM = 0
    const val ROOM_CLOSE = 1
    const val ROOM_ENTER = 2
    const val ROOM_EXIT = 3
    const val ROOM_UPDATE_NAME = 4
    const val ROOM_UPDATE_NOTICE = 5
    const val ROOM_UPDATE_BACKGROUND = 6
    const val ROOM_UPDATE_OPTIONS = 7
    const val ROOM_UPDATE_TAKE_SEAT_MODE = 8
    const val ROOM_UPDATE_BLOCK_STATUS = 9
    /**
     * Seat codes begin at 51, so each group's range stays separate from the room codes above.
     */
    const val ROOM_SEAT_TAKEN = 51
    const val ROOM_SEAT_OFF = 52
    const val ROOM_SEAT_KICK = 53
    const val ROOM_SEAT_OPEN = 54
    const val ROOM_SEAT_CLOSE = 55
    const val ROOM_SEAT_INVITE = 56
    const val ROOM_SEAT_APPLY = 57
    const val ROOM_SEAT_MIC_ON = 101
    const val ROOM_SEAT_MIC_OFF = 102
    const val ROOM_SEAT_MIC_MUTE_BY_OWNER = 104
    const val ROOM_MEMBER_SILENCE = 151
    const val ROOM_MEMBER_NO_SILENCE = 152
    const val ROOM_ONLINE_MEMBER_CHANGE = 153
    const val ROOM_ONLINE_MEMBER_CHANGE_CHARM = 154
    const val ROOM_CLEAR_CHAT_MESSAGE = 201
    const val ROOM_CLEAR_NOTICE = 202
    /**
     * These are compile-time Int constants, so they can appear directly in when branches.
     */
    const val ROOM_COMMON_NOTICE = 300
}
