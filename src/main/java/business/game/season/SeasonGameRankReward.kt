/*
 * Formats a reward item's label, adding "*count" only when count exceeds one and the day suffix
 * only when days is positive.
 */
package business.game.season

fun SeasonGameRankRewardItem.displayLabel(): String = when {
    days > 0 && count > 1 -> "${name}*$count (${days}天)"
    days > 0 -> "$name (${days}天)"
    count > 1 -> "${name}*$count"
    else -> name
}
