package business.message.room.voice

/** 红包雨中的单个红包（起始位置、大小、坠落时长） */
private data class HongbaoRainItem(
    val id: Long,
    val startXFraction: Float,
    val sizeDp: Int,
    val fallMs: Int,
    val rotate: Float,
    val sway: Float
)
