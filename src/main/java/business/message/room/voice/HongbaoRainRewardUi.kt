/*
 * Holds display values for one reward; every field has a default.
 */
package business.message.room.voice

internal data class HongbaoRainRewardUi(
    val iconUrl: String = "",
    val name: String = "道具礼物",
    val validDays: Int = 0,
    val amount: Int = 0,
    val grade: String = "",
)
