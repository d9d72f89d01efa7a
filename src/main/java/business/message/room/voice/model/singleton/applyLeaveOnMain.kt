/*
 * Delegates to VoiceRoomManager.applyLocalLeave with no checks or extra steps.
 */
package business.message.room.voice.model.singleton

suspend fun applyLeaveOnMain() {
    VoiceRoomManager.applyLocalLeave()
}
