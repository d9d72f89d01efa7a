package business.message.room.voice

/**
 * 用于存储列表的滚动恢复信息。
 *
 * @param offset 当前滚动偏移量。
 * @param maxOffset 最大滚动偏移量。
 * @param bottomThresholdPx 距离底部的阈值，单位为像素。
 */
private data class ScrollRestore(
    val offset: Int,
    val maxOffset: Int,
    val bottomThresholdPx: Int
)
