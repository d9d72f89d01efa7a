/*
 * Holds one past round's reward item, ticket code and outcome for display; the icon URL may be
 * left out and defaults to empty.
 */
package business.activity.luckysheep

data class LuckySheepPastRound(
    val issueLabel: String,
    val itemType: String,
    val itemName: String,
    val itemIconUrl: String = "",
    val ticketCode: String,
    val result: LuckySheepPastRoundResult,
)
