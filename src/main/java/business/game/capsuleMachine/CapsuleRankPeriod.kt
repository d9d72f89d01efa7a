/*
 * Defines the day, week and month ranking periods, each pairing a one-letter type code with a tab
 * label and a draw-type label; the companion lists which periods each ranking offers.
 */
package business.game.capsuleMachine

enum class CapsuleRankPeriod(
    val apiType: String,
    val tabLabel: String,
    val drawTypeLabel: String
) {
    Day(apiType = "D", tabLabel = "今日", drawTypeLabel = "日榜"),
    Week(apiType = "W", tabLabel = "本周", drawTypeLabel = "周榜"),
    Month(apiType = "M", tabLabel = "本月", drawTypeLabel = "月榜");

    companion object {
        val drawRankOptions: List<CapsuleRankPeriod> = listOf(Day, Week, Month)
        /**
         * The gift ranking leaves out Day and offers only week and month.
         */
        val giftRankOptions: List<CapsuleRankPeriod> = listOf(Week, Month)
    }
}
