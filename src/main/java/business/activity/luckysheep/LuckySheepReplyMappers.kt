package business.activity.luckysheep

/** The server's phase ("preview" before a round opens); anything else is the running round. */
internal fun LuckySheepStateReply.toPhase(): LuckySheepPhase =
    if (phase.equals("preview", ignoreCase = true)) LuckySheepPhase.Preview else LuckySheepPhase.Active

/**
 * A history row for the past-rounds list: the round number as its issue label, the reward's type
 * and name (falling back as [LuckySheepRewardBrief] does), the winning code and what the round
 * gave me ("won" / "fragment"; anything else counts as not taking part).
 */
internal fun LuckySheepPastRoundItem.toUiPastRound(): LuckySheepPastRound = LuckySheepPastRound(
    issueLabel = "第${lotteryRoundNo}期",
    itemType = rewardProductType.ifBlank { "限定道具" },
    itemName = rewardProductName.ifBlank { rewardProductCode.ifBlank { "—" } },
    itemIconUrl = rewardProductIcon,
    ticketCode = winningTicketCode,
    result = when (myResult.lowercase()) {
        "won", "win", "winner" -> LuckySheepPastRoundResult.Won
        "fragment", "got_fragment" -> LuckySheepPastRoundResult.GotFragment
        else -> LuckySheepPastRoundResult.NotParticipated
    },
)

/** The latest past round as the preview's "last winner" (the history row carries no winner profile). */
internal fun LuckySheepPastRoundItem.toLastRoundWinner(): LuckySheepLastRoundWinner = LuckySheepLastRoundWinner(
    lotteryRoundNo = lotteryRoundNo,
    winningTicketCode = winningTicketCode,
    reward = LuckySheepRewardBrief(
        productCode = rewardProductCode,
        productName = rewardProductName,
        productType = rewardProductType,
        productIcon = rewardProductIcon,
    ),
)
