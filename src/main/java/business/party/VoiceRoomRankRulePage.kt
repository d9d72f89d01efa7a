package business.party

import androidx.compose.runtime.Composable
import platform.RouteScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import library.extension.color333
import library.widget.scaffold.Scaffold
import platform.pop


class VoiceRoomRankRulePage : RouteScreen() {
    /**
     * Route key used to register and navigate to the rules screen.
     */
    companion object { const val ROUTE = "voiceRoomRankRulePage" }
    override val route = ROUTE
    @Composable override fun Content() = VoiceRoomRankRulePageContent()
}

/**
 * Used only by body lines passed highlight = true; every other line uses color333.
 */
private val HighlightTextColor = Color(0xFFE6A100)

@Composable
fun VoiceRoomRankRulePageContent() {
    // The scroll state is remembered, so the scroll position survives recomposition. The content
    // padding is 16dp at the sides and 12dp at the top and bottom.
    Scaffold(
        title = "排行榜规则说明",
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        contentScrollState = rememberScrollState(),
        contentBackgroundColor = Color.White,
        onNavigationClick = ::pop,
    ) {
        // Lines render in call order, so the sequence of calls is the on-screen order.
        RankIntroSectionTitle(text = "活动简介")
        RankIntroBodyText(text = "本活动的目的：寻求优质厅内玩法游戏，遴选业内优质游戏合作推广。")
        RankIntroBodyText(text = "有权利自由组织活动 找拿出你的游戏来展示一临汾 如果封面图没有")
        RankIntroBodyText(text = "背景 山西某某灯笼裤拉水电费洛克山东的肌肤劳动阶段了和覅水电费")
        RankIntroBodyText(text = "怕拉伸频率高街坊邻居坊间流传是打福利是打湄潭")
        RankIntroBodyText(text = "你为什么然后快发几点是否是打发点是度复方电解质呢", highlight = true)

        RankIntroSubTitle(text = "创建入口：")
        RankIntroBodyText(text = "修灵府 工位驿站和分散 电话工位驿站和防电工位驿站和覅水电费工 ")
        RankIntroBodyText(text = "作房间和分散金额盖")
        RankIntroBodyText(
            text = "活动规则：各个房间下麦即可生效，准备里面让他那个事废人塔饭圈VS你愿意 次日0:00结算本房间排行榜 入口告诉他",
        )
        RankIntroBodyText(text = "僧侣摸得分工位阿斯好克里热打桩机")

        RankIntroSubTitle(text = "活动内容图片：")
        RankIntroBodyText(text = "54645456")

        RankIntroSubTitle(text = "活动规则内容")
        RankIntroBodyText(text = "发货 而各房间各环节扩大海关抵扣饿看放工位的刻意")
        RankIntroBodyText(text = "俄克拉荷马热哭广东减肥啦赶快了讲到范德萨发过赶快个发否个")
        RankIntroBodyText(text = "电话")
    }
}

/**
 * 标题样式
 */
@Composable
fun RankIntroSectionTitle(
    text: String,
    topPadding: Dp = 0.dp,
    bottomPadding: Dp = 12.dp,
) {
    // Defaults of 0dp top and 12dp bottom keep a section title flush with what is above it.
    Text(
        text = text,
        modifier = Modifier.padding(
            top = topPadding,
            bottom = bottomPadding
        ),
        color = color333,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * 标题样式
 */
@Composable
fun RankIntroSubTitle(
    text: String,
    bottomPadding: Dp = 8.dp,
) {
    // The fixed 4dp top adds to the 8dp bottom of a preceding body line, giving a 12dp gap.
    Text(
        text = text,
        modifier = Modifier.padding(
            top = 4.dp,
            bottom = bottomPadding
        ),
        color = color333,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

@Composable
fun RankIntroBodyText(
    text: String,
    highlight: Boolean = false,
    bottomPadding: Dp = 8.dp,
) {
    // A 22sp line height on 14sp text leaves 8sp between wrapped lines.
    Text(
        text = text,
        modifier = Modifier.padding(bottom = bottomPadding),
        color = if (highlight) HighlightTextColor else color333,
        fontSize = 14.sp,
        lineHeight = 22.sp,
    )
}

@Preview
@Composable
private fun VoiceRoomRankRulePagePreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
        VoiceRoomRankRulePageContent()
    }
}
