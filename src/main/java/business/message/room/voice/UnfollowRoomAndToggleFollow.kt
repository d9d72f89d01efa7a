/*
 * Calls unfollowRoom; only a true result flips the model's isFollowed flag.
 */
package business.message.room.voice

import business.model.api.unfollowRoom

internal suspend fun unfollowRoomAndToggleFollow(roomId: String, model: VoiceRoomIMPageModel) {
    if (unfollowRoom(roomId)) {
        model.isFollowed = model.isFollowed.not()
    }
}
