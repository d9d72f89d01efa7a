/*
 * Calls back with the caller's reason and runs onSuccess only after back returns without throwing.
 */
package business.friendship

import platform.util.VoiceChatManager

internal suspend fun leaveVoiceChatRoomWithReason(
    roomId: String,
    voiceChatManager: VoiceChatManager,
    reason: String,
    onSuccess: () -> Unit
) {
    back(roomId, voiceChatManager, reason)
    onSuccess()
}
