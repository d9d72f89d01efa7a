/*
 * Forwards to VoiceRoomManager.applyLocalLeave, adding no arguments or extra steps.
 */
package business.message.room.voice.model.singleton

internal fun applyLocalLeaveOnLogout() {
    VoiceRoomManager.applyLocalLeave()
}
