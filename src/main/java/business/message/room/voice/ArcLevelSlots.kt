package business.message.room.voice

/**
 * The center slot is always present; left and right may be absent.
 */
private data class ArcLevelSlots(val left: Int?, val center: Int, val right: Int?)
