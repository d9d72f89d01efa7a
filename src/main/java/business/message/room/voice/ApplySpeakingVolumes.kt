/*
 * Passes the string-keyed volume map straight to updateSpeakingVolumes.
 */
package business.message.room.voice

internal fun VoiceRoomIMPageModel.applySpeakingVolumes(volumes: Map<String, Float>) {
    updateSpeakingVolumes(volumes)
}
