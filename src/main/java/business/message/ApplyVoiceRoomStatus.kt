/*
 * Replaces the voice room status map wholesale, dropping stale keys.
 */
package business.message

fun MessagePageModel.applyVoiceRoomStatus(tempMap: Map<String, Boolean>) {
    voiceRoomStatusMap.clear()
    voiceRoomStatusMap.putAll(tempMap)
}
