@file:JvmName("VoiceRoomIMPageModelKt")

package business.message.room.voice

/**
 * Top-level mutable value, shared by the whole process.
 */
var fastMessage = true

const val KEY_LAST_SAY_HI = "KEY_LAST_SAY_HI"
