/*
 * Registers a route screen whose content is a scrolling white scaffold with four numbered sections
 * of fixed rank-rule text. The text levels come from three helper composables: section titles,
 * sub-titles and body paragraphs. Each helper sets size, weight and colour, and exposes only its
 * padding as parameters. Spacing between blocks comes entirely from these paddings, because the
 * scaffold body just stacks them in order. A preview renders the same content inside a full-size
 * white box.
 */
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
     * Other screens navigate here with this constant, and the route property returns the same
     * value.
     */
    companion object { const val ROUTE = "voiceRoomRankRulePage" }
    override val route = ROUTE
    @Composable override fun Content() = VoiceRoomRankRulePageContent()
}

/**
 * Applies only when RankIntroBodyText receives highlight = true; otherwise body text uses
 * color333.
 */
private val HighlightTextColor = Color(0xFFE6A100)

@Composable
fun VoiceRoomRankRulePageContent() {
    // The scroll state is remembered across recompositions, so scroll position survives them. The
    // navigation icon pops this screen off the route stack.
    Scaffold(
        title = "排行榜规则说明",
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        contentScrollState = rememberScrollState(),
        contentBackgroundColor = Color.White,
        onNavigationClick = ::pop,
    ) {
        // Section titles two to four pass 20.dp, while the first uses the default. The last body
        // text sets a 24.dp bottom padding to leave space below the column.
        RankIntroSectionTitle(
            text = "一、什么是财富榜？",
        )
        // Body paragraphs rely on the default 8.dp bottom padding for the gap before the next
        // title.
        RankIntroBodyText(
            text = "财富榜统计用户在全平台各场景消耗的咪币总量，代表用户在平台的消费实力。涵盖送礼、购买道具、开通会员、付费玩法等所有扣减咪币的场景，1咪币=1财富值。按周期内累计消耗咪币从高到低排名，分为日榜、周榜、月榜，不设置总榜。",
        )
        RankIntroSectionTitle(
            text = "二、什么是礼物榜？",
            20.dp,
        )
        RankIntroBodyText(
            text = "礼物榜分为3个维度",
        )
        RankIntroSubTitle(
            text = "1.魅力榜：",
        )
        RankIntroBodyText(
            text = "用户在全站收到礼物累计的魅力值排名。根据统计周期内获得的魅力值，由高到低进行排名。1咪币价值的礼物=1魅力值。榜单分为日榜、周榜、月榜。",
        )
        RankIntroSubTitle(
            text = "2.守护榜：",
        )
        RankIntroBodyText(
            text = "用户在派对房内送出礼物累计的守护值排名。根据统计周期内获得的守护值，由高到低进行排名。1咪币价值的礼物=1守护值。榜单分为日榜、周榜、月榜。",
        )
        RankIntroSubTitle(
            text = "3.礼物之星：",
        )
        RankIntroBodyText(
            text = "礼物之星是单品礼物的礼物值排名，也分为单品礼物的收礼榜和送礼榜。榜单按礼物累计礼物值由高到低排序。",
        )
        // The two formula lines are separate body texts, so each one gets its own 8.dp gap instead
        // of sharing one wrapped paragraph.
        RankIntroBodyText(
            text = "收礼榜：礼物价格*累计收到礼物次数",
        )
        RankIntroBodyText(
            text = "送礼榜：礼物价格*累计送出礼物次数",
        )
        RankIntroBodyText(
            text = "榜单分为周榜、月榜。",
        )
        RankIntroSubTitle(
            text = "展馆礼物：",
        )
        RankIntroBodyText(
            text = "每月展馆礼物在礼物之星首页直接展示专属榜单",
        )
        RankIntroSubTitle(
            text = "礼物之星：",
        )
        RankIntroBodyText(
            text = "每个礼物的礼物之星（即每个礼物收礼榜/送礼榜的第一名），会有一个缩小版的礼物作为尾灯展示，高价值优先展示。",
        )
        RankIntroSectionTitle(
            text = "三、什么是房主榜？",
            20.dp,
        )
        RankIntroBodyText(
            text = "派对房主专属荣誉榜单，根据房主在统计周期内获得的灵石总量进行排名，榜单分为日榜、周榜、月榜三个维度。无上榜门槛，有开播记录的房主自动上榜，排名越高曝光越多，还可获得荣誉奖励。",
        )
        RankIntroSectionTitle(
            text = "四、什么是关系榜",
            20.dp,
        )
        RankIntroBodyText(
            text = "关系榜是示例平台已绑定关系用户的专属亲密值排行榜。按双方在统计周期内累计的亲密值总和，从高到低进行排名。榜单分为日榜、周榜、月榜、总榜四个时间维度。",
        )
        RankIntroBodyText(
            text = "无上榜门槛，绑定任意关系（CP、闺蜜、陪伴、兄弟）的用户自动入榜，亲密值越高，排名越靠前。同一对玩家之间的多种关系合并为一条榜单数据，周期新增亲密值累加计算，榜单卡片同时展示双方头像，不区分具体关系类型。",
        )
        RankIntroSubTitle(
            text = "亲密度核算：",
        )
        RankIntroBodyText(
            text = "用户通过给对方赠送礼物、完成每日双人任务累计亲密值。1咪币价值的礼物=1点基础亲密值，并根据不同消费区间额外叠加区间加成；完成全部每日双人任务可额外获得57点基础亲密值，续火花连续7日完成任务可触发1.2倍加成。排名按统计周期内新增亲密值累计计算，亲密值相同时，按达到时间先后排名，先达到者排名靠前。",
            bottomPadding = 24.dp,
        )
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
    // The top padding defaults to 0.dp, so a section title sits flush with the block above unless
    // the caller passes more. The 12.dp bottom separates it from its first paragraph.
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
    // The top padding is fixed at 4.dp and only the bottom one is configurable. With the previous
    // paragraph's 8.dp, this gives about 12.dp above each sub-title.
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
    // A 22.sp line height on 14.sp text spaces out the long wrapped rule paragraphs. Highlighting
    // changes only the colour.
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
    // The white full-size box stands in for the app window, so the preview matches the scaffold's
    // white content area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
        VoiceRoomRankRulePageContent()
    }
}
