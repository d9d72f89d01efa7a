package business.message.room.voice

import android.net.Uri
import business.account.model.singleton.AccountManager

/**
 * The launch url of a self-run (Godot) game in a voice room: [url] with the room, the current
 * account and whether it plays as the room's host added as query parameters (room_id, account_id,
 * is_host = 1/0); parameters the url already carries are kept as they are. The standalone game page
 * passes roomId "-1" (no room).
 */
fun fillVoiceRoomWelbelioGameUrl(url: String, roomId: String, isHost: Boolean): String {
    val uri = Uri.parse(url)
    val builder = uri.buildUpon()
    fun addIfMissing(key: String, value: String) {
        if (uri.getQueryParameter(key) == null) builder.appendQueryParameter(key, value)
    }
    addIfMissing("room_id", roomId)
    addIfMissing("account_id", AccountManager.accountId)
    addIfMissing("is_host", if (isHost) "1" else "0")
    return builder.build().toString()
}
