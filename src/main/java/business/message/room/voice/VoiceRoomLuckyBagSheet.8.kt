package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun PreviewLuckyBagRulesSheet() {
    val rules = listOf(
        "金秋福袋为活动专属福袋玩法，派对房积攒福气值达到指定进度后，即可触发1个「金秋福袋」。",
        "福袋派送后，开启5分钟倒计时。倒计时期间进入房间的用户均可点击福袋参与抽取，倒计时结束后福袋开启，公布获奖用户。",
        "为派对房贡献福气值，可提升本次福袋抽中高价值奖励的机会；贡献越多，中奖机会越高。",
        "福袋奖励随机抽取，具体奖励以实际抽取结果为准。",
        "最终解释权归示例app所有。"
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0x99000000)),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The trailing lambda is a no-op because the preview has nothing to react to.
        LuckyBagRulesSheetContent(rules) {}
    }
}
