package business.message.room.voice

/** 点击命中后的连击提示 */
private data class HongbaoHitTip(val id: Long, val x: Float, val y: Float, val count: Int)
