package business.activity.pharmacy404

private const val DailyPartyGamesTarget = 3
private const val DailyVoiceMinutesTarget = 30

/**
 * Milestone thresholds in ascending order.
 */
private val Pharmacy404MilestoneSteps = listOf(10, 30, 66, 99, 188)

val pharmacy404MilestoneSteps: List<Int> get() = Pharmacy404MilestoneSteps

internal val DailyTaskMetas = listOf(
    DailyTaskMeta(
        text = "在派对房内完成三局游戏",
        hint = "每局不少于3min哦",
    ),
    DailyTaskMeta(
        text = "在语音房内停留30分钟",
    ),
    DailyTaskMeta(
        text = "充值任意一笔金额",
        isRecharge = true,
    ),
)

internal fun Pharmacy404StosteId.apiCode(): String = when (this) {
    Pharmacy404StosteId.A -> "A"
    Pharmacy404StosteId.B -> "B"
    Pharmacy404StosteId.C -> "C"
    Pharmacy404StosteId.D -> "D"
    Pharmacy404StosteId.X -> "X"
}

/**
 * API ids run Normal1 to Normal4 as 1 to 4 and Mutant as 5, unlike the enum's declaration order.
 */
fun Pharmacy404PotionId.toApiId(): Int = when (this) {
    Pharmacy404PotionId.Normal1 -> 1
    Pharmacy404PotionId.Normal2 -> 2
    Pharmacy404PotionId.Normal3 -> 3
    Pharmacy404PotionId.Normal4 -> 4
    Pharmacy404PotionId.Mutant -> 5
}
