/*
 * Maps the integer ranking-period codes 1 to 4 to a board title and an intimacy caption.
 */
package business.community.relation.model

/** 榜单周期及对应的展示文案。 */
object BondRankPeriod {
    const val DAY = 1
    const val WEEK = 2
    const val MONTH = 3
    const val TOTAL = 4

    fun labelOf(period: Int): String = when (period) {
        DAY -> "日榜"
        WEEK -> "周榜"
        MONTH -> "月榜"
        TOTAL -> "总榜"
        else -> ""
    }

    /**
     * Unlike labelOf, an unrecognized code still yields a generic caption instead of no text.
     */
    fun intimacyLabelOf(period: Int): String = when (period) {
        DAY -> "今日亲密值"
        WEEK -> "本周亲密值"
        MONTH -> "本月亲密值"
        TOTAL -> "累计亲密值"
        else -> "本期亲密值"
    }
}
