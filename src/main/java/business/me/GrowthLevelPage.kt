/*
 * Builds the growth level screen from the signed-in account's active info: a medal section, a
 * benefits card, a friend ranking and a bottom bar for the user's own position. The selected level
 * is held here and shared between the medal section, which changes it, and the benefits card,
 * which reads it. Benefits come from a one-time background request keyed by level, and a fixed
 * local table is used whenever a level is absent. The friend ranking reports the user's rank, the
 * chosen friend and the rank list back through a callback, and those values drive the bottom bar
 * and its gap text.
 */
package business.me

import and.composeapp.generated.resources.ic_grow_frame
import and.composeapp.generated.resources.ic_grow_feed
import and.composeapp.generated.resources.ic_grow_chat
import and.composeapp.generated.resources.ic_grow_badge
import and.composeapp.generated.resources.detail_introduction
import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.me.model.ActiveFriendRankDto
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.background
import library.extension.orZero
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.scaffold.clickAction
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.DrawableResource
import platform.navigate
import platform.pop
import library.widget.titlebar.NavigationIcon
import and.composeapp.generated.resources.navigate_back

/** 成长等级页。 */
class GrowthLevelPage : RouteScreen() {

    /**
     * Kept equal to ROUTE so that the instance route and the constant name the same screen.
     */
    override val route: String = "growthLevelPage"

    @Composable
    override fun Content() {
        GrowthLevelPageContent()
    }

    companion object {
        const val ROUTE = "growthLevelPage"
    }
}

data class GrowthLevelBenefitItem(
    val title: String,
    val icon: String,
)

/** 页面背景渐变色 */
private val GrowthLevelPageBg = listOf(ColorA(0xF1EBFF), Color.White)
/**
 * Accent colour for the small bar drawn beside each section title.
 */
private val GrowthSectionAccent = themeColorPurple

/** 等级权益接口未返回时的本地兜底（按等级逐级叠加，与服务端权益列表无关）。 */
fun growthLevelBenefitItemsFallback(level: Int): List<GrowthLevelBenefitItem> {
    // Levels outside 0..5 are clamped first, so 7 gives the level-5 list and -2 gives an empty
    // list.
    val l = level.coerceIn(0, 5)
    val badge = GrowthLevelBenefitItem("勋章", "badge")
    val chat = GrowthLevelBenefitItem("聊天气泡", "chat")
    val feed = GrowthLevelBenefitItem("帖子装扮", "feed")
    val frame = GrowthLevelBenefitItem("头像框", "frame")
    // Each level adds one item to the previous list, and levels 4 and 5 share the full set of
    // four.
    return when (l) {
        0 -> emptyList()
        1 -> listOf(badge)
        2 -> listOf(badge, chat)
        3 -> listOf(badge, chat, feed)
        4, 5 -> listOf(badge, chat, feed, frame)
        else -> emptyList()
    }
}

fun resolveGrowthLevelBenefitItems(
    level: Int,
    byLevel: Map<Int, List<GrowthLevelBenefitItem>>,
): List<GrowthLevelBenefitItem> {
    // Only the lookup uses the clamped level; the fallback receives the raw level and clamps it
    // itself. An empty list returned by the server for a level is kept, so the card shows its
    // empty text instead of the local items.
    val l = level.coerceIn(0, 5)
    return byLevel[l] ?: growthLevelBenefitItemsFallback(level)
}

/**
 * Unknown icon keys fall back to the badge drawable, so a new server key still shows an image.
 */
private fun growthBenefitDrawable(icon: String): DrawableResource = when (icon) {
    "badge" -> Res.drawable.ic_grow_badge
    "chat" -> Res.drawable.ic_grow_chat
    "feed" -> Res.drawable.ic_grow_feed
    "frame" -> Res.drawable.ic_grow_frame
    else -> Res.drawable.ic_grow_badge
}

@Composable
fun GrowthLevelPageContent() {
    val account = AccountManager.account
    val info = account.activeInfo
    // The display level wins only when it is positive; otherwise the plain level is used, else 0.
    // For example, displayActiveLevel 0 and activeLevel 8 give 8, which is then clamped to 5.
    val activeLevel = (info?.displayActiveLevel?.takeIf { it > 0 } ?: info?.activeLevel ?: 0)
        .coerceIn(0, 5)
    val activeValue = account.active_value
    val bottomLevel = info?.activeBottomLevel ?: 0
    // A missing or non-positive top value falls back to one above the bottom, so bottom 2 gives
    // top 3.
    val topLevel = info?.activeTopLevel?.takeIf { it > 0 } ?: (bottomLevel + 1)
    val weekEarned = info?.weekEarned.orZero()
    val weekNeed = info?.weekNeed.orZero()

    // Keyed on activeLevel, so the selection resets to the user's own level whenever that level
    // changes.
    var selectedLevel by remember(activeLevel) { mutableIntStateOf(activeLevel) }
    // Stays 0 until the friend ranking reports a rank, and growthMyRankGap treats 0 as unranked.
    var myRank by remember { mutableIntStateOf(0) }
    var selectedFriend by remember { mutableStateOf<ActiveFriendRankDto?>(null) }
    var friendRankItems by remember { mutableStateOf<List<ActiveFriendRankDto>>(emptyList()) }
    var benefitItemsByLevel by remember { mutableStateOf<Map<Int, List<GrowthLevelBenefitItem>>>(emptyMap()) }

    // Runs once while this content stays composed. The request runs on the IO dispatcher, and any
    // thrown error yields an empty map, which makes every level use the local fallback.
    LaunchedEffect(Unit) {
        benefitItemsByLevel = withContext(Dispatchers.IO) {
            runCatching {
                // associate keeps the last entry when the server repeats a level number.
                UserApi.getActiveGrowthPrivilegesV2()?.data?.levels.orEmpty().associate { level ->
                    level.level to level.benefits.orEmpty().map { b ->
                        GrowthLevelBenefitItem(title = b.title, icon = b.icon)
                    }
                }
            }.getOrElse { emptyMap() }
        }
    }

    val currentAccount = AccountManager.account
    // Bar values prefer the friend chosen by the ranking section, then the account. Empty names
    // and avatars, and non-positive levels and values, count as absent.
    val myBarName = selectedFriend?.name?.takeIf { it.isNotEmpty() } ?: currentAccount.name.ifEmpty { "我的昵称" }
    val myBarAvatar = selectedFriend?.avatar?.takeIf { it.isNotEmpty() } ?: currentAccount.avatar.orEmpty()
    val myBarLevel = selectedFriend?.activeLevel?.takeIf { it > 0 } ?: activeLevel
    val myBarActiveValue = selectedFriend?.activeValue?.takeIf { it > 0L } ?: activeValue.toLong()
    // Recomputed only when the rank, the bar value or the rank list changes.
    val (myRankGapTitle, myRankGapValue) = remember(myRank, myBarActiveValue, friendRankItems) {
        growthMyRankGap(myRank, myBarActiveValue, friendRankItems)
    }

    Box(
        modifier = Modifier.fillMaxSize().background(GrowthLevelPageBg),
        contentAlignment = Alignment.TopStart,
    ) {
        // The actions slot holds the rules entry. The click is tracked before navigating.
        Scaffold(
            title = "成长等级",
            titleBarBackgroundColor = Color.Transparent,
            navigationIcon = {
                NavigationIcon(Res.drawable.navigate_back, onClick = ::pop)
            },
            actions = clickAction(Res.drawable.detail_introduction) {
                CommunityGrowthTrack.ruleClick()
                navigate(ActiveLevelIntroPage())
            },
            contentBackgroundColor = Color.Transparent,
            contentPadding = PaddingValues(top = 8.dp),
        ) {
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            ) {
                Column(modifier = Modifier.padding(horizontal = 15.dp)) {
                GrowthLevelSectionTitle("成长等级")
                HeightSpace(8.dp)
                // Receives the hoisted selection and its setter, so picking a medal here changes
                // the benefits shown below.
                ActiveLevelMedalSection(
                    userLevel = activeLevel,
                    currentGrowth = activeValue,
                    selectedLevel = selectedLevel,
                    onSelectedLevelChange = { selectedLevel = it },
                    titleColor = darkTextColor,
                    subtitleColor = middleTextColor,
                    showMedalPedestal = true,
                    bottomValue = bottomLevel,
                    topValue = topLevel,
                    weekEarned = weekEarned,
                    weekNeed = weekNeed,
                    maxLevel = info?.maxActiveLevel ?: 0,
                )
                HeightSpace(18.dp)
                GrowthLevelSectionTitle("等级权益")
                HeightSpace(10.dp)
                GrowthLevelBenefitsCard(
                    selectedLevel = selectedLevel,
                    benefitItemsByLevel = benefitItemsByLevel,
                )
                HeightSpace(18.dp)
                GrowthLevelSectionTitle("好友排名")
                HeightSpace(4.dp)
                // The callback writes the three states that the bottom bar and the gap calculation
                // above read.
                ActiveGrowthFriendRankSection(
                    nameColor = darkTextColor,
                    rankColor = middleTextColor,
                    listCardBg = listOf(Color.White, Color.White),
                    onMyRankReady = { rank, item, rankItems ->
                        myRank = rank
                        selectedFriend = item
                        friendRankItems = rankItems
                    },
                )
                }
                // Placed after the padded column, so it gets no horizontal padding from it.
                ActiveMyRankBottomBar(
                    rank = myRank,
                    avatar = myBarAvatar,
                    name = myBarName,
                    activeLevel = myBarLevel,
                    modifier = Modifier.fillMaxWidth(),
                    light = true,
                    pinned = false,
                    gapPrefix = myRankGapTitle,
                    gapValue = myRankGapValue,
                )
            }
        }
    }
}

/**
 * @return 「当前第一名」且无数值，或差距标题与数值
 */
private fun growthMyRankGap(
    myRank: Int,
    myActiveValue: Long,
    items: List<ActiveFriendRankDto>,
): Pair<String, String?> {
    // Rank 1 has no gap. A rank above 1 compares with the entry ranked one place higher, and a
    // rank of 0 or below compares with the entry with the highest rank number. Example: rank 4
    // with value 100 against a rank-3 entry at 120 gives 20.
    if (myRank == 1) return "当前第一名" to null
    val sorted = items.sortedBy { it.rank }
    return if (myRank > 1) {
        val above = sorted.firstOrNull { it.rank == myRank - 1 }
        // If no such entry exists, the user's own value is used, so the gap shows 0. Negative gaps
        // are also clamped to 0.
        val aboveValue = above?.activeValue ?: myActiveValue
        "距离上一名还差" to (aboveValue - myActiveValue).coerceAtLeast(0L).toString()
    } else {
        val top = sorted.maxByOrNull { it.rank }
        val topValue = top?.activeValue ?: myActiveValue
        "距离上榜还差" to (topValue - myActiveValue).coerceAtLeast(0L).toString()
    }
}

@Composable
fun GrowthLevelSectionTitle(
    title: String,
    titleColor: Color = darkTextColor,
    accentColor: Color = GrowthSectionAccent,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A 3 by 14 dp rounded bar in the accent colour comes before the title.
        Box(
            modifier = Modifier.width(3.dp).height(14.dp).background(color = accentColor, shape = RoundedCornerShape(2.dp)),
        )
        Text(
            text = title,
            modifier = Modifier.padding(start = 8.dp),
            color = titleColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

@Composable
fun GrowthLevelBenefitsCard(
    selectedLevel: Int,
    modifier: Modifier = Modifier,
    benefitItemsByLevel: Map<Int, List<GrowthLevelBenefitItem>> = emptyMap(),
    cardBg: Color = Color.White,
    emptyTextColor: Color = lightTextColor,
    benefitTextColor: Color = Color.Black,
) {
    val items = resolveGrowthLevelBenefitItems(selectedLevel, benefitItemsByLevel)
    Column(
        modifier = modifier.fillMaxWidth().background(color = cardBg, shape = RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 16.dp),
    ) {
        // Shown when the resolved list is empty, for example at level 0 in the fallback table.
        if (items.isEmpty()) {
            Text(
                text = "暂无权益",
                modifier = Modifier.fillMaxWidth(),
                color = emptyTextColor,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
            ) {
                // Each item takes an equal weighted share of the row, so four items split it into
                // quarters.
                items.forEach { item ->
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        ResImage(res = growthBenefitDrawable(item.icon), modifier = Modifier.size(48.dp))
                        Text(
                            text = item.title,
                            modifier = Modifier.padding(top = 8.dp),
                            color = benefitTextColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }
    }
}

@AppPreview
@Composable
private fun PreviewGrowthLevelPage() {
    // Uses the live account singleton and starts the same benefits request, so the preview shows
    // whatever account state exists at preview time.
    GrowthLevelPageContent()
}
