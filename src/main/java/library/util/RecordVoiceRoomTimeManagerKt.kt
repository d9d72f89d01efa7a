package library.util

/**
 * Storage key for the start of the counting day, in epoch milliseconds.
 */
internal const val KEY_RECORD_TIME_VOICE_ROOM = "key_record_time_voice_room"

/**
 * Storage key for today's usage in milliseconds, rewritten every tick.
 */
internal const val KEY_RECORD_USE_TIME_VOICE_ROOM = "key_record_use_time_voice_room"
