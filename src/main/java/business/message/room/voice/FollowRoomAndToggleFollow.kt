/*
 * Calls followRoom; only a true result flips the model's isFollowed flag.
 */
package business.message.room.voice

import business.model.api.followRoom

internal suspend fun followRoomAndToggleFollow(roomId: String, model: VoiceRoomIMPageModel) {
    if (followRoom(roomId)) {
        model.isFollowed = model.isFollowed.not()
    }
}
