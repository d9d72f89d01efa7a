/*
 * Delegates to back with the room, the manager and an empty reason.
 */
package business.friendship

import platform.util.VoiceChatManager

internal suspend fun leaveVoiceChatRoom(roomId: String, voiceChatManager: VoiceChatManager) =
    back(roomId, voiceChatManager, "")
