/*
 * Builds the host rank reward intro as one column of three sections, for the daily, weekly and
 * monthly lists. Each section has a subtitle, then three body lines: the counting period, when
 * rewards reach the backpack, and that the top 30 are shown. Each section ends with a table image.
 */
package business.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.intro_room_level_10
import and.composeapp.generated.resources.intro_room_level_11
import and.composeapp.generated.resources.intro_room_level_8
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$VoiceRoomHostRankRewardPageKt` {
    /**
     * Sections appear on screen in call order. All text is fixed Chinese copy rather than string
     * resources, so wording changes are made here. The table drawables run level 10, 8, then 11,
     * and each comes with its own float argument.
     */
    internal val `lambda$-236433373`: @Composable ColumnScope.() -> Unit = {
        RankIntroSubTitle(
            text = "一、日榜",
        )
        RankIntroBodyText(
            text = "统计周期：每日00:00—23:59，24:00结算。",
        )
        RankIntroBodyText(
            text = "奖励发放：次日10:00自动发放至背包。",
        )
        RankIntroBodyText(
            text = "榜单展示：前30名。",
        )
        RankIntroTableImage(Res.drawable.intro_room_level_10, 2.5703704f)
        RankIntroSubTitle(
            text = "二、周榜",
        )
        RankIntroBodyText(
            text = "统计周期：每周一00:00—周日23:59，每周一00:00结算上周数据。",
        )
        RankIntroBodyText(
            text = "奖励发放：结算后次日10:00自动发放至背包。",
        )
        RankIntroBodyText(
            text = "榜单展示：前30名。",
        )
        RankIntroTableImage(Res.drawable.intro_room_level_8, 1.3554688f)
        RankIntroSubTitle(
            text = "三、月榜",
        )
        RankIntroBodyText(
            text = "统计周期：自然月1日00:00—当月最后一日23:59，次月1日00:00结算。",
        )
        RankIntroBodyText(
            text = "奖励发放：结算后次日10:00自动发放至背包。",
        )
        RankIntroBodyText(
            text = "榜单展示：前30名。",
        )
        RankIntroTableImage(Res.drawable.intro_room_level_11, 1.0146198f)
    }
}
