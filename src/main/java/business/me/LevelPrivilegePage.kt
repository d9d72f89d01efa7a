/*
 * Shows a route screen with the rich, charm and growth levels of one account on three pager tabs.
 * The account is loaded once on first launch and passed down read-only to each tab. The rich and
 * charm tabs each stack an icon header with a sub level digit, a level title, a progress bar with
 * threshold labels, a privilege grid and an explanation card. Privilege entries are Triples of
 * icon, name and the required (level, sub level), where -1 marks an entry still in development.
 * Titles and large icons come from level-indexed lookup functions.
 */
package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_level_privilege
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.model.api.getMember
import business.model.bean.Account
import library.extension.ColorA
import library.extension.JsonSaver
import library.extension.OnFirstLaunch
import library.extension.rememberSaveableMutableStateOf
import library.widget.image.ResImage
import library.widget.pager.TabView
import library.widget.scaffold.Scaffold
import library.widget.titlebar.TitleStyle
import library.widget.titlebar.defaultTitleTextStyleInverse
import and.composeapp.generated.resources.charm_level_large_1
import and.composeapp.generated.resources.charm_level_large_2
import and.composeapp.generated.resources.charm_level_large_3
import and.composeapp.generated.resources.charm_level_large_4
import and.composeapp.generated.resources.charm_level_large_5
import and.composeapp.generated.resources.charm_level_large_6
import and.composeapp.generated.resources.charm_level_large_7
import and.composeapp.generated.resources.charm_level_large_8
import and.composeapp.generated.resources.number_gray_1
import and.composeapp.generated.resources.number_gray_2
import and.composeapp.generated.resources.number_gray_3
import and.composeapp.generated.resources.number_gray_4
import and.composeapp.generated.resources.number_gray_5
import and.composeapp.generated.resources.number_gray_6
import and.composeapp.generated.resources.number_gray_7
import and.composeapp.generated.resources.number_gray_8
import and.composeapp.generated.resources.number_gray_9
import and.composeapp.generated.resources.rich_level_large_1
import and.composeapp.generated.resources.rich_level_large_2
import and.composeapp.generated.resources.rich_level_large_3
import and.composeapp.generated.resources.rich_level_large_4
import and.composeapp.generated.resources.rich_level_large_5
import and.composeapp.generated.resources.rich_level_large_6
import and.composeapp.generated.resources.rich_level_large_7
import and.composeapp.generated.resources.rich_level_large_8
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import business.model.bean.RichInfoBean
import and.composeapp.generated.resources.detail_introduction
import and.composeapp.generated.resources.room_send_gift_privilege
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.graphics.ColorFilter
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.DrawableResource
import platform.navigate
import platform.pop
import library.widget.titlebar.NavigationIcon
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import library.extension.background
import and.composeapp.generated.resources.room_receive_gift_badge
import and.composeapp.generated.resources.room_receive_gift_exclusive_service
import and.composeapp.generated.resources.room_receive_gift_more_privilege
import and.composeapp.generated.resources.room_receive_gift_privilege
import and.composeapp.generated.resources.room_receive_gift_special_effect
import androidx.compose.foundation.layout.Row
import business.model.bean.CharmInfoBean
import library.extension.toIntCeil
import org.jetbrains.compose.ui.tooling.preview.Preview
import kotlin.Pair
import kotlin.Triple
import androidx.compose.foundation.layout.height
import library.widget.CustomProgressBar

/**
 * Route entry for the page: index picks the starting tab and is clamped inside the content, while
 * entrySource is only handed on to the content.
 */
class LevelPrivilegePage(val index: Int = 0, val entrySource: String = "other") : RouteScreen() {
    companion object {
        const val ROUTE = "levelPrivilegePage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        LevelPrivilegePageContent(index, entrySource)
    }
}

/**
 * Level privilege page: tabs for the rich, charm and growth levels over a
 * shared account, which is loaded once when the page first appears.
 */
@Composable
fun LevelPrivilegePageContent(index: Int, entrySource: String = "other") {
    val titles = listOf("富豪等级", "魅力等级", "成长等级")
    val coroutineScope = rememberCoroutineScope()
    // The starting page is clamped to 0..2, so an index of 5 opens the growth tab instead of
    // failing the pager.
    val pagerState = rememberPagerState(index.coerceIn(0, titles.lastIndex)) { titles.size }
    // Kept in saveable state through JsonSaver, so the loaded account can be restored with the
    // screen. Until it arrives, every tab renders the null defaults of level 0 and sub level 1.
    var account by rememberSaveableMutableStateOf<Account?>(null, JsonSaver())
    // The Scaffold receives isVisible false while the pager's current page is the growth tab at
    // index 2.
    val isGrowthPage = pagerState.currentPage == 2
    // Starts true when the page opens on the growth tab and is set true the first time the growth
    // tab composes; after that, remember keeps it true.
    var growthPageShown by remember { mutableStateOf(index == 2) }
    // Fetches the member once. A null response or null data leaves account null and the tabs on
    // their defaults.
    OnFirstLaunch {
        account = getMember()?.data
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(ColorA(0x0F1018)))
    {
        // 背景
        ResImage(
            res = Res.drawable.bg_level_privilege,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.9375f)
        )

        Scaffold(
            "等级特权",
            TitleStyle(defaultTitleTextStyleInverse),
            titleBarBackgroundColor = Color.Transparent,
            navigationIcon = {
                NavigationIcon(Res.drawable.navigate_back_white, onClick = ::pop)
            },
            actions = {},
            contentBackgroundColor = Color.Transparent,
            isVisible = !isGrowthPage,
        ) {
            Box(Modifier.fillMaxWidth()) {
                // 标题
                TabView(
                    titles, pagerState, coroutineScope,
                    Modifier.align(Alignment.Center).padding(top = 20.dp),
                    selectTextColor = Color.White,
                    unselectTextColor = ColorA(0xDADADA),
                    tabColor =
                        when (pagerState.currentPage) {
                            0 ->
                                listOf(
                                    ColorA(0x8A73D6),
                                    ColorA(0x5FAFB9),
                                )

                            1 ->
                                listOf(
                                    ColorA(0xFC5876),
                                    ColorA(0xF7E7A4),
                                )

                            else ->
                                listOf(
                                    ColorA(0xA078FF),
                                    ColorA(0x8A73D6),
                                )
                        },
                    tabWidth = 40.dp,
                )
            }
            // weight(1f) gives the pager all the height left in the Scaffold content after the tab
            // row.
            HorizontalPager(
                pagerState, Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                // Pages 0 and 1 map to rich and charm, and any other page index, which with three
                // pages is 2, shows the growth tab.
                when (it) {
                    0 -> RichLevel(account)
                    1 -> CharmLevel(account)
                    else -> {
                        // 成长页面的特殊处理
                        LaunchedEffect(Unit) {
                            if (!growthPageShown) {
                                growthPageShown = true
                            }
                        }
                        ActiveLevel(account)
                    }
                }
            }
        }
    }
}

/**
 * Levels 0 to 7 have titles, and any other level gives an empty string. Callers append the sub
 * level, so level 9 with sub level 3 reads just "3".
 */
fun getRichTitle(level: Int): String {
    return when(level) {
        0 -> "潜力新秀"
        1 -> "金石初现"
        2 -> "铂金启程"
        3 -> "钻石锋芒"
        4 -> "寰宇之资"
        5 -> "豪冠九洲"
        6 -> "巅峰权富"
        7 -> "无量尊豪"
        else -> ""
    }
}

/**
 * Level n maps to the icon numbered n + 1. Level 7 and above, and any negative level, fall to the
 * last icon.
 */
fun getRichLevelLargeIc(level: Int) = when(level) {
    0 -> Res.drawable.rich_level_large_1
    1 -> Res.drawable.rich_level_large_2
    2 -> Res.drawable.rich_level_large_3
    3 -> Res.drawable.rich_level_large_4
    4 -> Res.drawable.rich_level_large_5
    5 -> Res.drawable.rich_level_large_6
    6 -> Res.drawable.rich_level_large_7
    else -> Res.drawable.rich_level_large_8
}

/**
 * Same mapping as getRichLevelLargeIc, applied to the charm icon set.
 */
fun getCharmLevelLargeIc(level: Int) = when(level) {
    0 -> Res.drawable.charm_level_large_1
    1 -> Res.drawable.charm_level_large_2
    2 -> Res.drawable.charm_level_large_3
    3 -> Res.drawable.charm_level_large_4
    4 -> Res.drawable.charm_level_large_5
    5 -> Res.drawable.charm_level_large_6
    6 -> Res.drawable.charm_level_large_7
    else -> Res.drawable.charm_level_large_8
}

@Composable
private fun RichLevel(account: Account?) {
    val richInfo = account?.richInfo
    val richLevel = richInfo?.richLevel ?: 0
    // For example, richLevel 2 and richSmallLevel 3 give getRichTitle(2) followed by "3". With no
    // richInfo, the title of level 0 is followed by "1".
    val levelTitle = getRichTitle(richLevel) + (richInfo?.richSmallLevel ?: 1)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RichLevelHeader(richInfo)
        Text(
            text = levelTitle,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
        RichLevelProgress(account)
        RichLevelPrivileges(richInfo)
        RichLevelExplanation()
    }
}

@Composable
private fun RichLevelHeader(bean: RichInfoBean?) {
    // TopStart alignment lets the 160dp icon set the box size, and the digit image is then pinned
    // to the box's bottom end.
    Box(
        modifier = Modifier.padding(top = 15.dp, bottom = 6.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        ResImage(
            res = getRichLevelLargeIc(bean?.richLevel ?: 0),
            modifier = Modifier.size(160.dp)
        )
        ResImage(
            res = when(bean?.richSmallLevel ?: 1) {
                1 -> Res.drawable.number_gray_1
                2 -> Res.drawable.number_gray_2
                3 -> Res.drawable.number_gray_3
                4 -> Res.drawable.number_gray_4
                5 -> Res.drawable.number_gray_5
                6 -> Res.drawable.number_gray_6
                7 -> Res.drawable.number_gray_7
                8 -> Res.drawable.number_gray_8
                else -> Res.drawable.number_gray_9
            },
            modifier = Modifier
                .padding(end = 26.dp, bottom = 17.dp)
                .size(
                    width = 35.dp,
                    height = 70.dp,
                )
                .align(Alignment.BottomEnd)
        )
    }
}

@Composable
private fun RichLevelProgress(account: Account?) {
    val richInfo = account?.richInfo
    // The total shown is ten times richTopLevel, so a top of 500 gives 5000. Without richInfo the
    // total is 0.
    RichLevelProgressText(
        currentRich = account?.rich_diamond ?: 0,
        totalRich = (richInfo?.richTopLevel ?: 0) * 10
    )
    val bottom = richInfo?.richBottomLevel
    // Share of experience gained between the current level's lower and upper thresholds
    RichLevelProgressBar(((account?.rich_exp ?: 0) - (bottom ?: 0))
            * 1f / ((richInfo?.richTopLevel ?: 1) - (bottom ?: 0)))
    RichLevelProgressLabels(
        bottomLevel = bottom,
        topLevel = richInfo?.richTopLevel ?: 0
    )
}

/**
 * Header of the rich privilege section: a centered section image, with a tinted intro icon at the
 * end that opens RichLevelIntroPage.
 */
@Composable
fun RichLevelPrivilegesHeader() {
    Box(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            modifier = Modifier
                .align(Alignment.Center)
                .size(108.dp, 21.dp),
            res = Res.drawable.room_send_gift_privilege,
        )
        // The click lambda is remembered, so the same instance is handed to noIndicationClickable
        // on every recomposition.
        val onIntro = remember {
            {
                navigate(RichLevelIntroPage())
            }
        }
        ResImage(
            modifier = Modifier
                .padding(end = 18.dp)
                .align(Alignment.CenterEnd)
                .size(18.dp)
                .noIndicationClickable(onClick = onIntro),
            res = Res.drawable.detail_introduction,
            colorFilter = ColorFilter.tint(ColorA(0xB0A3FF))
        )
    }
}

// 贵族权益样式
// Triple<图标, 贵族权益子项的名称, Pair<贵族等级,贵族等级下的小等级>>，等级为 -1 表示开发中
@Composable
fun RowScope.RichLevelPrivilegeItem(
    currentUser: RichInfoBean?,
    item: Triple<DrawableResource, String, Pair<Int, Int>>?
) {
    // Every item takes an equal weighted share of the row. A null item still gets its empty
    // column, which keeps the slots of a short row aligned.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item?.let {
            ResImage(modifier = Modifier.size(44.dp), res = it.first)
            Text(
                modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                text = it.second,
                color = ColorA(0xB0A3FF, if (it.third.first == -1) 0.4f else 1f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            // Elvis binds tighter than >=, so a null user counts as level 0 with sub level 1. The
            // entry is open only when the level and the sub level each meet the requirement, so a
            // requirement of 4 to 1 is open for level 4, sub level 2. Otherwise the text is the
            // required title and sub level followed by the unlock suffix.
            val levelName = when {
                it.third.first == -1 -> "开发中"
                currentUser?.richLevel
                    ?: 0 >= it.third.first && currentUser?.richSmallLevel ?: 1 >= it.third.second -> "已开启"

                else -> "${getRichTitle(it.third.first)}${it.third.second}开启"
            }
            Text(
                text = levelName,
                fontSize = 11.sp,
                color = ColorA(0xDADADA, if (it.third.first == -1) 0.4f else 1f)
            )
        }

    }
}

/**
 * A static explanation card for the rich level; its text does not depend on the account.
 */
@Composable
private fun RichLevelExplanation() {
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 10.dp)
            .fillMaxWidth()
            .background(
                colors = listOf(
                    ColorA(2696752),
                    ColorA(1513508),
                ),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(16.dp)
    ) {
        Text(
            text = "1、什么是富豪等级？",
            color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium
        )
        Text(
            text = buildAnnotatedString {
                append("富豪等级为用户在")
                withStyle(SpanStyle(color = ColorA(11576319))) {
                    append("全站所有历史消费的体现")
                }
                append("，包括但不限于：")
                withStyle(SpanStyle(color = ColorA(11576319))) {
                    append("派对礼物消费、会员充值、活动消费")
                }
                append("等等，累计消费数额越多，富豪等级越高，累计消费数达到要求后富豪等级会自动升级，")
                append("其中平台赠送的咪币不计入富豪经验值，充值咪币无上限计入富豪经验值。")
            },
            modifier = Modifier.padding(top = 12.dp),
            color = ColorA(14342874), fontSize = 12.sp, fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Charm counterpart of getRichTitle: levels 0 to 7 have titles, and any other level gives an empty
 * string.
 */
fun getCharmTitle(level: Int): String {
    return when (level) {
        0 -> "初识星光"
        1 -> "轻语互动"
        2 -> "人气初绽"
        3 -> "风采渐起"
        4 -> "星耀时刻"
        5 -> "花影独绝"
        6 -> "璀璨巨星"
        7 -> "绝代风华"
        else -> ""
    }
}

/**
 * 魅力等级页面
 */
@Composable
private fun CharmLevel(account: Account?) {
    val charmInfo = account?.charmInfo
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(state = rememberScrollState())
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        CharmLevelHeader(charmInfo)

        // Same title rule as the rich tab: a null charmInfo reads as the title of level 0 followed
        // by "1".
        Text(
            text = getCharmTitle(account?.charmInfo?.charmLevel ?: 0)
                    + (account?.charmInfo?.charmSmallLevel ?: 1),
            color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium
        )

        CharmLevelProgress(account)

        CharmLevelPrivileges(charmInfo)

        CharmLevelExplanation()
    }
}

// The charm level privilege list with its rows of items,
// and the header that holds the level introduction image.
@Composable
private fun CharmLevelPrivileges(bean: CharmInfoBean?) {
    // Padding comes before the background and again after it, so the gradient card is inset from
    // the screen edges and the vertical padding falls inside the card.
    Column(
        Modifier
            .padding(horizontal = 15.dp)
            .background(listOf(0x292630.ColorA(), 0x171824.ColorA()), RoundedCornerShape(12.dp))
            .padding(vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CharmLevelPrivilegeHeader()
        // The badge needs 0 to 0, so it shows as open for any non-negative level, the null
        // defaults included. The last entry, at -1, always reads as in development.
        val list = listOf(
            Triple(Res.drawable.room_receive_gift_badge, "等级徽章", 0 to 0),
            Triple(Res.drawable.room_receive_gift_special_effect, "升级特效", 4 to 1),
            Triple(Res.drawable.room_receive_gift_exclusive_service, "专属客服", 5 to 1),
            Triple(Res.drawable.room_receive_gift_more_privilege, "更多特权", -1 to -1)
        )
        // Three items per row
        repeat((list.size / 3f).toIntCeil()) {
            // Four items divided by 3f round up to 2 rows. The second row asks for indices 3, 4
            // and 5, gets the last item plus two nulls, and the nulls render as empty weighted
            // slots.
            Row(
                Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(30.dp),
                verticalAlignment = Alignment.Top
            ) {
                // getOrNull turns positions past the end of the list into null instead of
                // throwing.
                repeat(3) { index ->
                    CharmLevelPrivilegeItem(bean, list.getOrNull(it * 3 + index))
                }
            }
        }
    }
}

/**
 * Charm counterpart of RichLevelPrivilegesHeader. Its intro icon opens CharmLevelIntroPage and is
 * tinted with the charm accent color.
 */
@Composable
private fun CharmLevelPrivilegeHeader() {
    Box(
        Modifier
            .padding(bottom = 12.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            Res.drawable.room_receive_gift_privilege,
            Modifier
                .align(Alignment.Center)
                .size(108.dp, 21.dp)
        )
        ResImage(
            Res.drawable.detail_introduction,
            Modifier
                .padding(end = 18.dp)
                .align(Alignment.CenterEnd)
                .size(18.dp)
                .noIndicationClickable {
                    navigate(CharmLevelIntroPage())
                },
            colorFilter = ColorFilter.tint(0xFDF19A.ColorA())
        )
    }
}

@Composable
private fun RowScope.CharmLevelPrivilegeItem(
    bean: CharmInfoBean?,
    triple: Triple<DrawableResource, String, Pair<Int, Int>>?
) {
    Column(
        modifier = Modifier.weight(1f), // 关键适配1：权重自分配宽度
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        triple?.let {
            ResImage(
                res = it.first,
                modifier = Modifier.size(44.dp),
            )
            Text(
                text = it.second,
                color = ColorA(0xFDF19A,
                    if (it.third.first == -1) 0.4f else 1f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(
                    top = 8.dp,
                    bottom = 4.dp
                )
            )
            // Same unlock rule as the rich item: the level and sub level are compared separately
            // against the requirement, with null info treated as level 0, sub level 1.
            Text(
                if (it.third.first == -1) {
                    "开发中"
                } else {
                    if ((bean?.charmLevel
                            ?: 0) >= it.third.first && (bean?.charmSmallLevel
                            ?: 1) >= it.third.second
                    ) "已开启" else getCharmTitle(
                        it.third.first
                    ) + it.third.second.toString() + "开启"
                },
                color = ColorA(
                    0xDADADA,
                    if (it.third.first != -1) 1f else 0.4f
                ),

                fontSize = 11.sp
            )
        }
    }
}

/**
 * A static explanation card for the charm level, with the same card gradient and padding order as
 * the privilege list.
 */
@Composable
private fun CharmLevelExplanation() {
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 10.dp)
            .fillMaxWidth() // 关键适配3：铺满屏幕宽度
            .background(
                listOf(ColorA(0x292630), ColorA(0x171824)),
                RoundedCornerShape(12.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "1、什么是魅力等级？",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // Only the middle phrase is colored with the charm accent. The rest takes the Text color
        // below.
        val annotatedString = buildAnnotatedString {
            append("魅力等级为用户")
            withStyle(SpanStyle(color = ColorA(0xFDF19A))) {
                append("在派对房内历史累计收礼的体现")
            }
            append("，累计收礼数额越多，魅力等级越高。累计收到咩币礼物数额达到要求后，魅力等级会自动升级。（魅力经验值仅记入付费咩币礼物哦~）")

        }
        Text(
            text = annotatedString,
            modifier = Modifier.padding(top = 12.dp),
            color = ColorA(0xDADADA),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Renders the whole page starting on the rich tab.
 */
@Composable
@Preview
private fun Preview() {
    LevelPrivilegePageContent(0)
}

/**
 * Charm counterpart of RichLevelHeader: a 160dp level icon with the sub level digit pinned to its
 * bottom end.
 */
@Composable
fun CharmLevelHeader(bean: CharmInfoBean?) {
    Box(
        modifier = Modifier.padding(top = 15.dp, bottom = 6.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        ResImage(
            res = getCharmLevelLargeIc(bean?.charmLevel ?: 0),
            modifier = Modifier.size(160.dp),
        )
        // Digit image for the sub level, drawn over the bottom end of the level icon
        val num =
            when (bean?.charmSmallLevel ?: 1) {
                1 -> Res.drawable.number_gray_1
                2 -> Res.drawable.number_gray_2
                3 -> Res.drawable.number_gray_3
                4 -> Res.drawable.number_gray_4
                5 -> Res.drawable.number_gray_5
                6 -> Res.drawable.number_gray_6
                7 -> Res.drawable.number_gray_7
                8 -> Res.drawable.number_gray_8
                else -> Res.drawable.number_gray_9
            }

        ResImage(
            num,
            modifier =
                Modifier
                    .padding(end = 26.dp, bottom = 17.dp)
                    .size(width = 35.dp, height = 70.dp)
                    .align(Alignment.BottomEnd),
        )
    }
}

@Composable
fun CharmLevelProgress(account: Account?) {
    val charm = account?.charm_diamond ?: 0
    // Stays null when charmInfo is missing; CharmLevelProgressText then treats it as 0.
    val totalCharm = account?.charmInfo?.charmTopLevel?.times(10)
    CharmLevelProgressText(charm, totalCharm)

    val bottomLevel = account?.charmInfo?.charmBottomLevel
    val progress = ((account?.charm_exp ?: 0) - (bottomLevel ?: 0)).times(1f)
    val totalProgress = (account?.charmInfo?.charmTopLevel ?: 1) - (bottomLevel ?: 0)
    // For example, charm_exp 120, bottom 100 and top 200 give 20f / 100 = 0.2. Because this is a
    // Float divided by an Int, a zero span gives Infinity or NaN rather than an exception.
    CharmLevelProgressBar(progress / totalProgress)
    CharmLevelProgressLabels(bottomLevel, account?.charmInfo?.charmTopLevel ?: 0)
}

/**
 * Shows the amount received so far and the amount still needed. The remaining amount is total
 * minus current, so 5000 and 1200 show 3800, and a null total shows -1200.
 */
@Composable
private fun CharmLevelProgressText(current: Int, total: Int?) {
    val annotatedString =
        buildAnnotatedString {
            append("累计收礼")
            withStyle(SpanStyle(color = 0xfdf19a.ColorA())) {
                append(current.toString())
            }
            append("咪币，距离解锁还差")
            withStyle(SpanStyle(color = 0xfdf19a.ColorA())) {
                append(((total ?: 0) - current).toString())
            }
            append("咪币")
        }

    Text(
        text = annotatedString,
        modifier = Modifier.padding(vertical = 9.dp),
        color = Color.White,
        fontSize = 11.sp,
    )
}

/**
 * Draws a 4dp bar inset 20dp on each side, filled by the given fraction with the pink-to-gold
 * gradient over a dark track.
 */
@Composable
private fun CharmLevelProgressBar(progress: Float) {
    CustomProgressBar(
        progress = progress,
        backgroundColor = 0x262730.ColorA(),
        progressColors = listOf(0xfc5876.ColorA(), 0xf7e7a4.ColorA()),
        modifier =
            Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .height(4.dp),
    )
}

/**
 * The left label is the lower threshold, or 0 when it is missing. The right label is topLevel
 * minus one, so a top of 300 reads 299.
 */
@Composable
private fun CharmLevelProgressLabels(
    bottomLevel: Int?,
    topLevel: Int,
) {
    Box(modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp).fillMaxWidth()) {
        Text(
            text = "${bottomLevel ?: 0}",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
        Text(
            text = "${topLevel - 1}",
            modifier = Modifier.align(Alignment.CenterEnd),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
