package business.message.room.voice

import imlib.IMClient

/** 离开 IM 房间 */
internal suspend fun IMClient.exitClient() {
    // This only wraps exitRoom and adds no other cleanup.
    exitRoom()

}
