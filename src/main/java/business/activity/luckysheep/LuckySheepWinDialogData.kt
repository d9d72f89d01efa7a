/*
 * Bundles round, ticket and product values for a win dialog; every field has a default, so callers
 * may pass any subset.
 */
package business.activity.luckysheep

data class LuckySheepWinDialogData(
    val lotteryRoundNo: Int = 0,
    val winningTicketCode: String = "",
    val productName: String = "",
    val productType: String = "",
    val productIcon: String = "",
    val previewSubType: Int = 0,
    val markConsumedRound: Boolean = false,
)
