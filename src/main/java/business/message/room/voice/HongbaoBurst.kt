package business.message.room.voice

/** 点红包后的星爆特效 */
private data class HongbaoBurst(val id: Long, val x: Float, val y: Float)
