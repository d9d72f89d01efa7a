/*
 * Renders a static, scrollable rules page for party-room levels and the monthly contribution
 * ranking, built only from hard-coded Chinese text and bundled table images. The route class hands
 * its Content call to PartyHostGrowthRulePageContent, which draws a vertical gradient behind a
 * transparent Scaffold and then emits section titles, subtitles, paragraphs and images in one
 * fixed top-to-bottom order. Four private helpers hold all typography and spacing, so every
 * heading, paragraph or image of one kind looks alike wherever it appears. The page reads no data
 * and takes no arguments; its only outward actions are the back icon callback and the navigation
 * click.
 */
package business.message.room.voice

import androidx.compose.runtime.Composable
import platform.RouteScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import and.composeapp.generated.resources.Res
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse
import org.jetbrains.compose.resources.DrawableResource
import platform.pop
import and.composeapp.generated.resources.intro_room_level_0
import and.composeapp.generated.resources.intro_room_level_1
import and.composeapp.generated.resources.intro_room_level_2
import and.composeapp.generated.resources.intro_room_level_3
import and.composeapp.generated.resources.intro_room_level_4
import and.composeapp.generated.resources.intro_room_level_5
import and.composeapp.generated.resources.intro_room_level_6
import and.composeapp.generated.resources.intro_room_level_7
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.graphics.ColorFilter
import library.widget.titlebar.NavigationIcon

/**
 * Navigation entry for the rules page. It carries no fields or state of its own, so every instance
 * draws identical content.
 */
class PartyHostGrowthRulePage : RouteScreen() {

    companion object {
        /**
         * Both the companion constant and the instance route return this one literal, so
         * navigation code can name the page through ROUTE without creating an instance.
         */
        const val ROUTE = "partyHostGrowthRulePage"
    }

    /**
     * Assigned from ROUTE rather than repeating the literal, which keeps the instance route and
     * the static constant equal if the string ever changes.
     */
    override val route: String = ROUTE

    /**
     * Delegates to the top-level composable, so the same layout can also be drawn outside a
     * RouteScreen, as the function at the end of this file does.
     */
    @Composable
    override fun Content() {
        PartyHostGrowthRulePageContent()
    }
}

/**
 * Gradient stops for the page background. Brush.verticalGradient blends from the top color at the
 * upper edge to the bottom color at the lower edge over the full height of the outer Box.
 */
private val PageBgTop = Color(0xFF21285A)
private val PageBgBottom = Color(0xFF272C5F)
/**
 * White at 75% alpha, so paragraphs read dimmer than the full-white section titles and the
 * 90%-alpha subtitles, giving three visible levels of emphasis.
 */
private val BodyTextColor = Color.White.copy(alpha = 0.75f)
/**
 * Yellow used for the colored runs inside the two annotated task intros, and for a whole plain
 * paragraph when its highlight flag is true.
 */
private val HighlightTextColor = Color(0xFFFFD76B)

/**
 * Holds no state except the remembered scroll state, so each recomposition rebuilds the same text
 * and images. Sections appear strictly in the order they are called inside content: levels, perks,
 * notes, upgrade and level keeping, host tasks, guest tasks and their notes, then the contribution
 * ranking from the （二） heading onward. The guest task table intro_room_level_6 is emitted twice,
 * once under guest tasks and once under the ranking section.
 */
@Composable
fun PartyHostGrowthRulePageContent() {
    // The gradient sits on this outer Box, while the Scaffold title bar and content backgrounds
    // are both transparent, so the gradient shows behind both; giving either an opaque color would
    // hide it. Content gets 16dp side and 12dp vertical padding, which sets the width every table
    // image fills. The scroll state comes from rememberScrollState, which is saveable, so the
    // reading position survives recomposition and configuration changes. The Chinese literals pass
    // through trimIndent, which drops the blank first and last lines and the shared indent, so
    // each paragraph starts flush.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(listOf(PageBgTop, PageBgBottom)),
            ),
        content = {
            Scaffold(
                title = "规则说明",
                titleStyle = defaultTitleStyleInverse,
                // 白色返回导航图标。
                navigationIcon = {
                    NavigationIcon(
                        colorFilter = ColorFilter.tint(Color.White),
                        onClick = PartyHostGrowthRulePagePop,
                    )
                },
                titleBarBackgroundColor = Color.Transparent,
                contentBackgroundColor = Color.Transparent,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                // The scaffold scrolls its content with this state
                contentScrollState = rememberScrollState(),
                onNavigationClick = ::pop,
                // 规则页正文，依次列出派对房等级规则与贡献榜规则。
                content = {
                    RuleSectionTitle(text = "一、什么是派对房等级？")
                    RuleBodyText(
                        text = """
                    派对房等级是房主与房客共同经营派对生态的成果体现。等级越高，可解锁更多专属权益、奖励与曝光资源，吸引更多用户前来参与。
                        """.trimIndent(),
                    )
                    RuleSectionTitle(text = "二、等级权益", 20.dp)
                    RuleTableImage(
                        drawable = Res.drawable.intro_room_level_0,
                        aspectRatio = 0.8101167f,
                    )
                    RuleSubTitle(text = "礼物盲盒说明")
                    RuleTableImage(
                        drawable = Res.drawable.intro_room_level_1,
                        aspectRatio = 1.2437276f,
                    )
                    RuleSectionTitle(text = "三、权益注意事项", 20.dp)
                    RuleBodyText(
                        text = """
                    1. 升级奖励为一次性奖励，发放至背包，由用户自行选择使用时间。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    2. 聊天气泡、头像框、动态背景等均为限时道具，到期后自动消失。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    3. 道具有效期自升级发放时起算。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    4. 等级专属权益（状态型权益）在等级维持期间持续生效。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    5. 若结算周期内未保级导致降级，状态型权益同步降档；高于当前等级的房主聊天气泡将从背包移除，其余已发放的一次性道具不回收。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    6. 重新达到历史等级后，状态型权益恢复，但一次性奖励不会重复发放。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    7. 盲盒礼物发放至背包，可在房间内使用，有效期见盲盒说明。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    8. 若因违规导致降级，相关权益将立即收回。
                        """.trimIndent(),
                    )
                    RuleSectionTitle(text = "四、如何升级与保级", 20.dp)
                    RuleSubTitle(text = "升级方式")
                    RuleBodyText(
                        text = """
                    在派对房内完成房主任务可获得灵石，灵石自动投递至派对房并计入成长值。达到升级所需成长值后自动升级。
                        """.trimIndent(),
                    )
                    RuleTableImage(
                        drawable = Res.drawable.intro_room_level_2,
                        aspectRatio = 1.4458333f,
                    )
                    RuleSubTitle(text = "保级方式")
                    RuleBodyText(
                        text = """
                    自升级起，需在保级周期内达到最低灵石获取要求。未达标则降至上一等级起点；Lv0 不参与保级机制。
                        """.trimIndent(),
                    )
                    RuleTableImage(
                        drawable = Res.drawable.intro_room_level_3,
                        aspectRatio = 1.4479889f,
                    )
                    RuleSectionTitle(text = "五、房主任务", 20.dp)
                    RuleBodyText(
                        text = buildAnnotatedString {
                            // buildAnnotatedString appends pieces in call order, and a style covers only the
                            // characters appended while it is active. Here the plain prefix comes first, the
                            // highlighted phrase second, and the plain remainder third, giving one paragraph
                            // with a single colored run in the middle.
                            append("完成以下任务可获得灵石，")
                            // withStyle pushes the SpanStyle, runs the block, then pops the style. The span
                            // therefore starts at the current text length (12 characters after the prefix) and
                            // ends where the block stops appending. Text appended after the block is unstyled.
                            withStyle(
                                style = SpanStyle(
                                    color = HighlightTextColor,
                                ),
                            ) {
                                // This is the only colored run in the host task intro. It sets apart that host
                                // task gains go into growth value automatically, while the guest intro further
                                // down highlights the opposite rule, manual feeding.
                                append("自动投递")
                            }
                            // This piece is appended after the style is popped, so it keeps the base style of
                            // RuleBodyText. Moving it inside the withStyle block would color the rest of the
                            // sentence too.
                            append("至派对房并计入成长值。")
                        },
                    )
                    RuleTableImage(
                        drawable = Res.drawable.intro_room_level_4,
                        aspectRatio = 1.4559441f,
                    )
                    RuleSubTitle(text = "各等级开播时长单日上限")
                    RuleTableImage(
                        drawable = Res.drawable.intro_room_level_5,
                        aspectRatio = 1.4458333f,
                    )
                    RuleSectionTitle(text = "六、房客任务", 20.dp)
                    RuleBodyText(
                        text = buildAnnotatedString {
                            // This uses the same three-part pattern as the host task intro: a plain lead-in,
                            // one highlighted phrase, then a plain tail. Keep the two intros in step if the
                            // highlight color or structure changes.
                            append("在派对房内完成以下任务，获得助力灵石进入个人余额，需")
                            // The SpanStyle sets only the color. Its other fields are left unspecified, so
                            // font size and weight come from the text style the paragraph is drawn with.
                            withStyle(
                                style = SpanStyle(
                                    color = HighlightTextColor,
                                ),
                            ) {
                                // The highlighted phrase states that guest stones need manual feeding. It is
                                // the counterpart of the automatic-delivery phrase in the host section, and
                                // the page relies on the two colored runs to contrast the two rules.
                                append("手动投喂")
                            }
                            // This tail is appended outside the style block, so it is drawn in the normal text
                            // color. Its trailing colon leads into the guest task table image emitted right
                            // after this paragraph, so that image must stay next in the column.
                            append("给任意派对房（含自己开播的房间）：")
                        },
                    )
                    RuleTableImage(
                        drawable = Res.drawable.intro_room_level_6,
                        aspectRatio = 2.496403f,
                    )
                    RuleBodyText(
                        text = """
                    助力灵石投喂后实时计入目标房间成长值，可在助力记录中查看历史投喂情况。
                        """.trimIndent(),
                    )
                    RuleSectionTitle(text = "三、权益注意事项", 20.dp)
                    RuleBodyText(
                        text = """
                    1. 在派对房内送出粉丝团礼物时，若你尚未加入该房间粉丝团，系统将自动为你完成加入，无需额外操作。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    2. 所有任务每次单独计算，灵石换算后若非整数则向下取整，不足一个计分单位的部分当次作废，不结转至下次。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    3. 送出粉丝团礼物给房客不产生灵石，普通礼物无论送给谁均不计入。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    4. 灵石不会自动计入房间成长值，需在派对房内手动投喂，投喂后实时生效。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    5. 房主在派对房内看到的是「房主任务」，房客看到的是「房客任务」，且任务随等级不同，以当前等级页展示为准。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    6. 派对房累计灵石达到升级要求后自动升级，无需手动操作。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    7. 保级周期为7天（Lv4及以上为14天），自升降级当日起算，至第7（或14）日23:59:59结束；周期内获得灵石未达最低要求则降至上一等级起点，Lv0无保级机制。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    8. 当前房间等级与权益详情，可在派对房左上角房间名称左侧图标查看。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    9. 在法律允许的最大范围内，最终解释权归星禾官方所有；平台有权根据运营需要调整内容、数值与规则，重大调整将提前公告。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    10. 如发现用户违反法律法规或平台规范、干扰运营或侵犯他人利益，平台将取消其资格并收回非法所得。
                        """.trimIndent(),
                    )
                    RuleSectionTitle(text = "（二）、贡献榜规则说明", 20.dp)
                    RuleSubTitle(text = "一、什么是贡献榜？")
                    RuleBodyText(
                        text = """
                    贡献榜统计房客在同一派对房内当月累计投喂的助力灵石数量，排名Top10的房客将在该派对房内获得专属头衔称号展示，体现你对这个派对房的贡献与归属。
                        """.trimIndent(),
                    )
                    RuleSubTitle(text = "二、如何获得助力灵石？")
                    RuleBodyText(
                        text = """
                    在派对房内完成以下任务，获得助力灵石进入个人余额，手动投喂给你支持的派对房后计入贡献榜排名：
                        """.trimIndent(),
                    )
                    RuleTableImage(
                        drawable = Res.drawable.intro_room_level_6,
                        aspectRatio = 2.496403f,
                    )
                    RuleBodyText(
                        text = """
                    助力灵石进入个人余额后，可手动投喂给任意派对房（含自己开播的房间），投喂后实时计入目标房间贡献榜排名。
                        """.trimIndent(),
                    )
                    RuleSubTitle(text = "三、榜单规则")
                    RuleBodyText(
                        text = """
                    1. 统计周期为自然月，每月1日00:00:00开始，月末23:59:59结束，次月1日00:00结算。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    2. 排名维度为房客当月累计向该派对房投喂的助力灵石总量，降序排列Top10。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    3. 同一派对指同一房主创建的派对，房主解散后重新创建的派对，前后两个派对的投喂灵石数量累计计算。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    4. 每个房间独立维护一套贡献榜，不跨房间合并排名。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    5. 房主本人投喂不计入贡献榜排名。
                        """.trimIndent(),
                    )
                    RuleSubTitle(text = "四、榜单奖励")
                    RuleBodyText(
                        text = """
                    排名Top10的房客将在该派对房内昵称后展示专属头衔称号：
                    """.trimIndent(),
                    )
                    RuleTableImage(
                        drawable = Res.drawable.intro_room_level_7,
                        aspectRatio = 2.5703704f,
                    )
                    RuleSectionTitle(text = "五、其他说明", 20.dp)
                    RuleBodyText(
                        text = """
                    1. 头衔称号仅在对应派对房内展示，切换房间后不显示。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    2. 榜单每月结算一次，获得头像框后自动佩戴；次月未重新获得则上月头衔消失，下月重新竞争。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    3. 仅送给房主的礼物产生助力灵石，送给其他房客不计入。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    4. 每笔礼物单独计算，灵石换算后若非整数则向下取整，不足部分作废不结转。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    5. 用户因违规被封号或自行注销的，移出榜单，后续名次顺延。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    6. 在法律允许的最大范围内，最终解释权归星禾官方所有，平台有权根据运营需要合理调整规则细则。
                        """.trimIndent(),
                    )
                    RuleBodyText(
                        text = """
                    7. 如发现用户违反法律法规或平台规范、干扰运营或侵犯他人利益，将取消其资格并收回非法所得。
                        """.trimIndent(),
                    )
                },
            )
        },
    )
}

/**
 * Full-white 15sp semibold heading. topPadding defaults to 0dp, which the first heading uses so it
 * sits directly under the content padding; every later heading passes 20dp to separate it from the
 * end of the previous section. The fixed 10dp bottom padding is the gap to the section's first
 * item.
 */
@Composable
private fun RuleSectionTitle(text: String, topPadding: Dp = 0.dp) {
    // Padding is applied through the modifier, outside the glyphs, so it adds space around the
    // heading without changing its line height.
    Text(
        text = text,
        color = Color.White,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(top = topPadding, bottom = 10.dp),
    )
}

/**
 * Sits between section headings and body text in size and opacity, 13sp medium at 90% white. Its
 * 12dp above and 8dp below are fixed, since it takes no padding parameter.
 */
@Composable
private fun RuleSubTitle(text: String) {
    Text(
        text = text,
        color = Color.White.copy(alpha = 0.9f),
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        modifier = Modifier.padding(top = 12.dp, bottom = 8.dp),
    )
}

/**
 * Plain paragraph at 13sp with a 20sp line height, so wrapped Chinese lines get extra leading.
 * Passing highlight as true swaps the whole paragraph to the highlight color instead of the dimmed
 * body color. Each paragraph adds its own bottom padding, 8dp by default, and that padding alone
 * sets the spacing between consecutive numbered rules.
 */
@Composable
private fun RuleBodyText(
    text: String,
    highlight: Boolean = false,
    bottomPadding: Dp = 8.dp,
) {
    Text(
        text = text,
        color = if (highlight) HighlightTextColor else BodyTextColor,
        fontSize = 13.sp,
        lineHeight = 20.sp,
        modifier = Modifier.padding(bottom = bottomPadding),
    )
}

/**
 * Overload chosen by Kotlin when the argument is an AnnotatedString, such as the result of
 * buildAnnotatedString. The color set here is the base for characters with no span color, while
 * the SpanStyle runs override it. It draws at 12sp against 13sp in the String overload, so the two
 * task intros render one size smaller than the paragraphs around them, with the same 20sp line
 * height and a fixed 8dp bottom gap.
 */
@Composable
private fun RuleBodyText(text: AnnotatedString) {
    Text(
        text = text,
        color = BodyTextColor,
        fontSize = 12.sp,
        lineHeight = 20.sp,
        modifier = Modifier.padding(bottom = 8.dp),
    )
}

/**
 * Full-width table image whose height comes from aspectRatio, taken as width divided by height.
 * With a 375dp-wide screen, the 16dp side padding leaves 343dp, so 0.8101167 yields a box about
 * 423dp tall and 2.496403 one about 137dp tall. Padding is applied before aspectRatio, so the 12dp
 * bottom gap is added outside the sized box and does not change the ratio.
 */
@Composable
private fun RuleTableImage(
    drawable: DrawableResource,
    aspectRatio: Float,
    bottomPadding: Dp = 12.dp,
) {
    // FillWidth scales the drawable to the box width while keeping the image's own proportions. If
    // a ratio passed in differs from the picture's shape, the drawn height departs from the box
    // height instead of stretching the picture.
    ResImage(
        res = drawable,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = bottomPadding)
            .aspectRatio(aspectRatio),
        contentScale = ContentScale.FillWidth,
    )
}

/**
 * Renders the page content directly, without going through the RouteScreen or its route.
 */
@Composable
private fun PartyHostGrowthRulePagePreview(){
    PartyHostGrowthRulePageContent()
}
