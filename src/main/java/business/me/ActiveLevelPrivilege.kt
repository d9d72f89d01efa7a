/*
 * Holds the growth-level math and the active-level tab UI. Levels are indexes into
 * ACTIVE_LEVEL_THRESHOLDS: activeLevelFromGrowth maps a growth total to a level, and
 * refreshLocalActiveGrowth writes a new total and its band bounds into the AccountManager account.
 * applyClaimedActiveGrowth may then show the upgrade dialog, once per level per session.
 * ActiveLevel loads the friend ranking and per-level benefits on IO, then feeds a medal pager, an
 * arc selector and a benefits card that share one selected level, followed by a podium, a padded
 * rank list and the user's own rank bar.
 */
package business.me

import business.me.model.ActiveFriendRankResult
import business.model.api.UserApi
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import business.me.model.ActiveFriendRankDto
import business.model.bean.Account
import business.model.bean.AccountDetail
import business.model.bean.ActiveInfoBean
import library.extension.ColorA
import library.widget.themeColorCyan
import library.widget.themeColorPurple
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.orZero
import androidx.compose.foundation.layout.Row
import library.extension.background
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_growth_task_bottom
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.zIndex
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import business.message.room.voice.getActiveTitle
import kotlinx.coroutines.launch
import library.widget.image.ResImage
import and.composeapp.generated.resources.active_level_preview_current
import and.composeapp.generated.resources.active_level_preview_not_reached
import and.composeapp.generated.resources.active_level_preview_reached
import and.composeapp.generated.resources.task_center_growth_to_next
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import library.widget.CustomProgressBar
import org.jetbrains.compose.resources.stringResource
import and.composeapp.generated.resources.ic_room_level
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.util.lerp
import business.message.room.voice.getActiveUpgradeBg
import library.extension.noIndicationClickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import and.composeapp.generated.resources.ic_my_rank_crown_0
import and.composeapp.generated.resources.ic_my_rank_crown_1
import and.composeapp.generated.resources.ic_my_rank_crown_2
import androidx.compose.foundation.border
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import business.account.model.singleton.widget.WaveRingDecoration
import business.community.PersonMainPage
import business.message.room.voice.getActiveUpgradeIc
import org.jetbrains.compose.resources.DrawableResource
import platform.navigate
import platform.widget.CircleNetImage
import library.extension.background as extensionBackground
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.draw.shadow
import androidx.compose.runtime.MutableState

/**
 * Requests up to 30 ranked friends and returns the response data. It returns null when the data is
 * missing or when any throwable is raised, so callers never see an exception.
 */
private suspend fun fetchGrowthFriendRank(): ActiveFriendRankResult? {
    return try {
        UserApi.getActiveFriendRankV2(pageSize = 30)?.data
    } catch (_: Throwable) {
        null
    }
}

/**
 * Sends the same request as fetchGrowthFriendRank. ActiveLevel uses this one, while
 * ActiveGrowthFriendRankSection uses the other.
 */
private suspend fun fetchLevelFriendRank(): ActiveFriendRankResult? {
    return try {
        UserApi.getActiveFriendRankV2(pageSize = 30)?.data
    } catch (_: Throwable) {
        null
    }
}

/**
 * Maps each level to its benefit items, and a missing level list or benefit list becomes empty. If
 * two entries share a level, associate keeps the last one. Any throwable yields an empty map, so
 * the benefits card then finds nothing for any level.
 */
private suspend fun fetchPrivilegeLevels(): Map<Int, List<GrowthLevelBenefitItem>> {
    return try {
        val levels = UserApi.getActiveGrowthPrivilegesV2()?.data?.levels.orEmpty()
        levels.associate { dto ->
            dto.level to dto.benefits.orEmpty().map {
                GrowthLevelBenefitItem(it.title, it.icon)
            }
        }
    } catch (_: Throwable) {
        emptyMap()
    }
}

/** 活跃等级阈值（最大 5 级） */
val ACTIVE_LEVEL_THRESHOLDS: IntArray = intArrayOf(0, 100, 500, 1500, 4000, 10000)

/**
 * The level bounds match the indexes of ACTIVE_LEVEL_THRESHOLDS, so raising ACTIVE_LEVEL_MAX also
 * needs a longer threshold array.
 */
const val ACTIVE_LEVEL_MIN = 0

const val ACTIVE_LEVEL_MAX = 5

private const val LIST_PLACEHOLDER_UNTIL_RANK = 8

/** 达到指定等级所需的累计活跃值 */
fun activeLevelRequiredGrowth(level: Int): Int {
    // The level is clamped before indexing, so level 7 returns the level-5 threshold 10000 and
    // level -1 returns 0.
    val target = level.coerceIn(ACTIVE_LEVEL_MIN, ACTIVE_LEVEL_MAX)
    return ACTIVE_LEVEL_THRESHOLDS[target]
}

/** 优先取展示等级，其次活跃等级，均无效时按累计活跃值换算 */
fun Account.activeGrowthDisplayLevel(): Int {
    // With no activeInfo, the level is derived from active_value alone, which
    // activeLevelFromGrowth already keeps within 0 to 5.
    val info = activeInfo ?: return activeLevelFromGrowth(active_value)
    // Zero or below means unset. A positive displayActiveLevel wins, then a positive activeLevel,
    // then the growth total. For example, display 0 and active 3 gives 3, while a stored level of
    // 0 falls through to the growth total.
    val level = info.displayActiveLevel.takeIf { it > 0 } ?: info.activeLevel.takeIf { it > 0 }
    return (level ?: activeLevelFromGrowth(active_value)).coerceIn(ACTIVE_LEVEL_MIN, ACTIVE_LEVEL_MAX)
}

/** 活跃等级晋升展示用等级 */
fun AccountDetail.growthDisplayLevel(): Int = activeGrowthDisplayLevel()

/** 本地写入累计活跃值，等级提升时返回新等级 */
fun refreshLocalActiveGrowth(newActiveValue: Int): Int? {
    // A negative total is stored as 0.
    val activeValue = newActiveValue.coerceAtLeast(0)
    // The level is read before the write so it can be compared with the level after the write.
    val oldLevel = AccountManager.account.growthDisplayLevel()
    val newLevel = activeLevelFromGrowth(activeValue)
    AccountManager.updateAccount {
        active_value = activeValue
        val growth = activeInfo ?: ActiveInfoBean()
        // maxActiveLevel can only grow here.
        if (growth.maxActiveLevel < newLevel) growth.maxActiveLevel = newLevel
        // An existing positive display level is kept. In that case the comparison at the end sees
        // no change and returns null, even when the growth level rose.
        if (growth.displayActiveLevel <= 0) growth.displayActiveLevel = newLevel
        // Band bounds for the new level. For example, a total of 1406 gives level 2, bottom 500,
        // top 1500 and next level 3.
        growth.activeBottomLevel = ACTIVE_LEVEL_THRESHOLDS[newLevel]
        // Level 5 has no next band, so the top becomes 0 and the next level stays 5.
        growth.activeTopLevel = if (newLevel < ACTIVE_LEVEL_MAX) {
            ACTIVE_LEVEL_THRESHOLDS[newLevel + 1]
        } else {
            0
        }
        growth.nextActiveLevel = if (newLevel < ACTIVE_LEVEL_MAX) newLevel + 1 else newLevel
        activeInfo = growth
    }
    // Returns the new display level only if it rose above the old one, otherwise null.
    val now = AccountManager.account.growthDisplayLevel()
    return now.takeIf { it > oldLevel }
}

/** 同步领取的累计活跃值，升级时展示晋升页 */
fun applyClaimedActiveGrowth(
    activeValue: Long,
    isUpgrade: Boolean,
    nowLevel: Int,
) {
    // A claim of zero or less changes nothing and shows no dialog.
    if (activeValue <= 0L) return
    val oldLevel = AccountManager.account.growthDisplayLevel()
    // The returned level is not used here. Whether a dialog appears depends on the caller's
    // isUpgrade and nowLevel.
    refreshLocalActiveGrowth(activeValue.toInt())
    // oldLevel was read before the refresh, so nowLevel is compared with the level shown before
    // this claim.
    if (isUpgrade && nowLevel > oldLevel) {
        presentGrowthLevelUpgradeIfNeeded(nowLevel)
    }
}

/** 本次会话内同一等级只弹一次晋升页 */
private var lastPresentedGrowthUpgradeLevel = -1

/** 仅等级提升时展示晋升页（需调用方判断 level > 本地等级） */
fun presentGrowthLevelUpgradeIfNeeded(level: Int) {
    // The target is clamped to 0..5, and a level at or below the last one shown is ignored.
    // Repeated calls for level 3 show one dialog, while a later call for level 4 still shows one.
    val target = level.coerceIn(ACTIVE_LEVEL_MIN, ACTIVE_LEVEL_MAX)
    if (target <= lastPresentedGrowthUpgradeLevel) return
    // The level is recorded before the dialog opens, so a call for the same level made while it
    // opens returns early.
    lastPresentedGrowthUpgradeLevel = target
    showGrowthLevelUpgradeDialog(target)
}

/** 根据累计活跃值推算等级 */
fun activeLevelFromGrowth(value: Int): Int {
    // Scans the thresholds from the top and takes the first one the value reaches: 1406 stops at
    // index 2 (500), and 10000 at index 5. Negative values count as 0, and index 0 always matches
    // because its threshold is 0.
    val v = value.coerceAtLeast(0)
    var lv = 0
    for (i in ACTIVE_LEVEL_THRESHOLDS.indices.reversed()) {
        if (v >= ACTIVE_LEVEL_THRESHOLDS[i]) {
            lv = i
            break
        }
    }
    return lv
}

/**
 * Scale of the side medals, the same factor ActiveLevelMedalPagerItem uses as its lower lerp
 * bound.
 */
private const val ActiveMedalSideScale = 0.72f

/**
 * Layout size of a medal at full scale. Side medals shrink only when drawn.
 */
private val ActiveMedalCenterSize = 116.dp

/**
 * Size of the pedestal image drawn under the medal pager when the pedestal is enabled.
 */
private val ActiveMedalPedestalWidth = 208.dp

private val ActiveMedalPedestalHeight = 75.dp

private const val FRIEND_RANK_MAX = 30

private const val LIST_VISIBLE_ROWS = 5

private val FriendListRowHeight = 72.dp

private val FriendListBoxVPad = 8.dp

/**
 * Five 72dp rows plus 8dp padding at top and bottom gives 376dp, so the list box shows about five
 * rows and scrolls the rest.
 */
private val FriendListBoxHeight = FriendListRowHeight * LIST_VISIBLE_ROWS + FriendListBoxVPad * 2

/**
 * Two colours passed together as the card background of the friend list.
 */
private val FriendListCardBg = listOf(ColorA(0x292630), ColorA(0x171824))

private val ActivePageBg = ColorA(0x0F1018)

private val MyRankBarBg = ColorA(0x2A2A30)


/**
 * Key text for a rank: rank 4 gives friend_rank_4.
 */
private fun rankKey(rank: Int) = "friend_rank_$rank"

/**
 * A null id or avatar becomes an empty string, and a null or empty name becomes a fixed fallback
 * name. An empty id later disables the entry's click.
 */
private fun ActiveFriendRankDto.toUi(): ActiveFriendRank {
    return ActiveFriendRank(
        rank = rank,
        accountId = accountId.orEmpty(),
        name = name.orEmpty().ifEmpty { "用户" },
        avatar = avatar.orEmpty(),
        activeLevel = activeLevel,
        isInRoom = isInRoom,
        gender = gender,
        activeValue = activeValue,
    )
}

/** 按性别选择波纹颜色 */
private fun activePartyWaveColor(gender: Int): Color = when (gender) {
    // Gender 1 gives cyan. Any other value, including the default 2, gives purple.
    1 -> themeColorCyan
    else -> themeColorPurple
}

/**
 * Tab content for the active level. The ranking, own rank, own item and benefits map live in
 * remembered state and are filled once by the launched effect. Everything else on the page is
 * derived from them and from the account.
 */
@Composable
fun ActiveLevel(account: Account?) {
    var ranks by remember { mutableStateOf(listOf<ActiveFriendRank>()) }
    var myRank by remember { mutableIntStateOf(0) }
    var myRankItem by remember { mutableStateOf<ActiveFriendRank?>(null) }
    var benefitItemsByLevel by remember {
        mutableStateOf<Map<Int, List<GrowthLevelBenefitItem>>>(emptyMap())
    }
    // A null account counts as level 0.
    val activeLevel = account?.activeGrowthDisplayLevel() ?: 0
    // Keyed on activeLevel, so a new display level drops the current selection and restarts at
    // that level.
    var selectedMedalLevel by remember(activeLevel) { mutableIntStateOf(activeLevel) }

    // Runs once. The ranking and benefits load one after the other on IO, and a failed ranking
    // leaves the lists empty but does not stop the benefits load.
    LaunchedEffect(Unit) {
        val loaded = withContext(Dispatchers.IO) { fetchLevelFriendRank() }
        loaded?.let { result ->
            ranks = result.items.orEmpty().map { it.toUi() }.take(30)
            myRank = result.myRank
            myRankItem = result.myItem?.toUi()
        }
        benefitItemsByLevel = withContext(Dispatchers.IO) { fetchPrivilegeLevels() }
    }

    // Both derived lists are recomputed only when ranks changes. Entries with ranks outside 1 to
    // 30 appear in neither list.
    val topThree = remember(ranks) {
        ranks.filter { it.rank in 1..3 }.sortedBy { it.rank }
    }
    val restRanks = remember(ranks) {
        ranks.filter { it.rank in 4..30 }.sortedBy { it.rank }
    }
    // One slot per rank from 4 up to max(8, highest rank); missing ranks stay null.
    val rankList = remember(restRanks) {
        val byRank = restRanks.associateBy { it.rank }
        // Ranks 4, 5 and 12 give maxRank 12, which makes nine slots for ranks 4 to 12 with 6 to 11
        // null. No entries at all still gives five null slots for ranks 4 to 8.
        val maxRank = maxOf(8, restRanks.maxOfOrNull { it.rank } ?: 8)
        (4..maxRank).map { byRank[it] }
    }

    // Band bounds come from the account. A missing or non-positive top falls back to bottom + 1,
    // so the span is never zero.
    val bottomLevel = account?.activeInfo?.activeBottomLevel ?: 0
    val topLevel = account?.activeInfo?.activeTopLevel
        ?.takeIf { it > 0 }
        ?: (bottomLevel + 1)
    // orZero turns a missing weekly value into 0, and a weekly need of 0 hides the keep-level
    // line.
    val weekEarned = account?.activeInfo?.weekEarned.orZero()
    val weekNeed = account?.activeInfo?.weekNeed.orZero()
    // The bottom-bar name tries the ranking's own item first, then the signed-in account, then a
    // fixed placeholder.
    val currentAccount = AccountManager.account
    val displayMyNickname = myRankItem?.name.orEmpty().ifEmpty {
        currentAccount.name.ifEmpty { "用户昵称" }
    }
    val displayMyAvatar = myRankItem?.avatar.orEmpty().ifEmpty {
        currentAccount.avatar ?: ""
    }
    // A non-positive level from the ranking falls back to the account's display level.
    val displayMyLevel = myRankItem?.activeLevel?.takeIf { it > 0 } ?: activeLevel
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The medal section gets the selection and reports changes back, so the benefits card
            // below always follows the same level.
            ActiveLevelMedalSection(
                userLevel = activeLevel,
                currentGrowth = account?.active_value ?: 0,
                selectedLevel = selectedMedalLevel,
                onSelectedLevelChange = { selectedMedalLevel = it },
                bottomValue = bottomLevel,
                topValue = topLevel,
                weekEarned = weekEarned,
                weekNeed = weekNeed,
                maxLevel = account?.activeInfo?.maxActiveLevel ?: 0,
            )
            // Shows the benefits stored under the selected level in the loaded map.
            ActiveLevelBenefitsSection(
                selectedLevel = selectedMedalLevel,
                benefitItemsByLevel = benefitItemsByLevel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .padding(top = 8.dp),
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, top = 16.dp, end = 15.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                GrowthLevelSectionTitle(
                    title = "好友排名",
                    titleColor = Color.White,
                )
                ActiveFriendTopThree(topRanks = topThree)
            }
            // Only the top corners of the list box are rounded.
            ActiveFriendRankListBox(
                listSlots = rankList,
                modifier = Modifier.padding(horizontal = 15.dp),
                shape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp),
            )
            // The bar sits inside the scrolling column after the list, so it scrolls with the
            // page.
            ActiveMyRankBottomBar(
                rank = myRank,
                name = displayMyNickname,
                avatar = displayMyAvatar,
                activeLevel = displayMyLevel,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Wraps its content in a horizontally padded box filled with the friend-list card colours.
 */
@Composable
private fun FriendListRowContainer(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .fillMaxWidth()
            .background(
                FriendListCardBg,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}

@Composable
private fun ActiveFriendTopThree(
    topRanks: List<ActiveFriendRank>,
    nameColor: Color = Color.White,
) {
    // A missing rank becomes null, and ActiveFriendTopItem still draws the frame and crown for
    // that slot.
    val top1 = topRanks.firstOrNull { it.rank == 1 }
    val top2 = topRanks.firstOrNull { it.rank == 2 }
    val top3 = topRanks.firstOrNull { it.rank == 3 }
    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Bottom,
    ) {
        // Podium order: second place left, first place in the middle (larger), third place right.
        ActiveFriendTopItem(top2, 1, 64.dp, nameColor)
        // The second argument is the podium slot that picks the ring colour, crown and padding.
        // First place gets slot 0 and the larger avatar.
        ActiveFriendTopItem(top1, 0, 84.dp, nameColor)
        ActiveFriendTopItem(top3, 2, 64.dp, nameColor)
    }
}

/**
 * Combines a pager of six medals, an arc selector, a title with a status tag, and either a preview
 * line or the current progress. A selection arrives in one of three ways: a tap or arc click goes
 * through the local selectLevel, a swipe comes through settledPage, and a new external
 * selectedLevel scrolls the pager.
 */
@Composable
/**
 * 点亮等级勋章区
 * @param userLevel 用户当前等级
 * @param currentGrowth 用户当前成长值
 * @param modifier 作用在外层 Column 上的修饰符
 * @param selectedLevel 外部接管时的已选等级；为空则使用内部状态
 * @param onSelectedLevelChange 外部监听已选等级变化的回调
 * @param titleColor 标题文字颜色
 * @param subtitleColor 副标题文字颜色
 * @param showMedalPedestal 是否显示勋章立柱底图
 * @param bottomValue 无权益等级进度展示的下限
 * @param topValue 无权益等级进度展示的上限
 * @param weekEarned 本周已获成长值
 * @param weekNeed 可增加成长值上限
 * @param maxLevel 当前规则中的最高等级
 */
fun ActiveLevelMedalSection(
    userLevel: Int,
    currentGrowth: Int,
    modifier: Modifier = Modifier,
    selectedLevel: Int? = null,
    onSelectedLevelChange: ((Int) -> Unit)? = null,
    titleColor: Color = Color.White,
    subtitleColor: Color = Color.White.copy(alpha = 0.75f),
    showMedalPedestal: Boolean = false,
    bottomValue: Int = 0,
    topValue: Int = 0,
    weekEarned: Long = 0,
    weekNeed: Long = 0,
    maxLevel: Int = 0
) {
    // Levels outside 0..5 are clamped, so a userLevel of 9 starts the pager on page 5.
    val clampedLevel = userLevel.coerceIn(0, 5)
    // Six pages, one for each level from 0 to 5.
    val levelCount = 6
    val pagerState = rememberPagerState(
        initialPage = clampedLevel,
        pageCount = { levelCount }
    )
    val scope = rememberCoroutineScope()
    // Used only when selectedLevel is null. remember has no key, so a later change of userLevel
    // does not reset it.
    var internalSelected by remember { mutableIntStateOf(clampedLevel) }
    // 外部传入 selectedLevel 时视为受控模式，否则由组件内部维护已选等级。
    val currentSelected = selectedLevel?.coerceIn(0, 5) ?: internalSelected

    // 选中指定等级：通知外部、更新内部状态并把 Pager 滚动到该页。
    fun selectLevel(level: Int) {
        // The callback runs first, then the internal state is set, then the scroll animation
        // suspends inside this launched coroutine.
        scope.launch {
            onSelectedLevelChange?.invoke(level)
            internalSelected = level
            pagerState.animateScrollToPage(level)
        }
    }

    // 响应用户左右滑动，广播已选等级并同步内部状态。
    LaunchedEffect(pagerState) {
        // settledPage changes only when a scroll ends, so a swipe reports one level rather than
        // every page it passes. The first collection also reports the starting page.
        snapshotFlow { pagerState.settledPage }.collect { page ->
            onSelectedLevelChange?.invoke(page)
            internalSelected = page
        }
    }
    // 响应外部强制切换等级的请求（点击弧形节点或子组件变动时同步到 Pager）。
    LaunchedEffect(currentSelected) {
        // Skipped while a drag or animation is running, so a selection that arrives mid-scroll is
        // dropped and the settled page is reported instead.
        if (pagerState.settledPage != currentSelected && !pagerState.isScrollInProgress) {
            pagerState.animateScrollToPage(currentSelected)
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .padding(top = 8.dp)
        ) {
            // Each page is a third of the width, and a third is padded on each side, so the
            // selected medal sits in the centre with one neighbour visible on each side.
            val pageWidth = maxWidth / 3
            // The pedestal sits at zIndex 0, under the pager at zIndex 1, and is offset downward
            // below the medals.
            if (showMedalPedestal) {
                ResImage(
                    Res.drawable.bg_growth_task_bottom,
                    Modifier
                        .align(Alignment.BottomCenter)
                        .width(ActiveMedalPedestalWidth)
                        .height(ActiveMedalPedestalHeight)
                        .offset(y = 34.dp)
                        .zIndex(0f),
                    contentScale = ContentScale.Fit
                )
            }

            // beyondViewportPageCount keeps one extra page composed on each side, so a medal is
            // already laid out before it scrolls into view.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 0.dp)
                    .zIndex(1f),
                contentPadding = PaddingValues(horizontal = pageWidth),
                pageSize = PageSize.Fixed(pageWidth),
                beyondViewportPageCount = 1,
                verticalAlignment = Alignment.CenterVertically
            ) { page ->
                val rawFraction = 1f - kotlin.math.abs(
                    pagerState.currentPage - page + pagerState.currentPageOffsetFraction
                )
                // The fraction is 1 for the centred page and falls to 0 one page away. With
                // currentPage 2 and offset 0.25, page 2 gets 0.75 and page 3 gets 1 - |2 - 3 +
                // 0.25| = 0.25. Pages farther away go negative and are clamped to 0.
                val scaleFraction = rawFraction.coerceIn(0f, 1f)
                // zIndex follows the fraction, so the most central medal draws above its
                // neighbours where they overlap.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .zIndex(scaleFraction),
                    contentAlignment = Alignment.Center
                ) {
                    // The click lambda is remembered per page and its inputs, so it is not rebuilt
                    // on every scroll frame.
                    val onPageClick = remember(page, pagerState, onSelectedLevelChange, scope) {
                        { selectLevel(page) }
                    }
                    ActiveLevelMedalPagerItem(
                        level = page,
                        centerFraction = scaleFraction,
                        onClick = onPageClick
                    )
                }
            }
        }

        // ::selectLevel refers to the local function above, not the top-level function of the same
        // name.
        GrowthLevelArcSelector(
            selectedLevel = currentSelected,
            onSelectLevel = ::selectLevel,
            islight = showMedalPedestal,
            modifier = Modifier.padding(top = 4.dp, bottom = 8.dp)
        )

        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = getActiveTitle(currentSelected),
                color = titleColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.width(6.dp))
            // The tag compares the selected level with the user's level and with maxLevel.
            ActiveLevelStatusTag(
                selectedLevel = currentSelected,
                userLevel = clampedLevel,
                maxLevel = maxLevel,
            )
        }

        // Viewing another level shows a text about that level, and viewing the user's own level
        // shows the progress bar.
        if (currentSelected != clampedLevel) {
            Text(
                text = activeLevelPreviewStatusText(
                    previewLevel = currentSelected,
                    userLevel = clampedLevel,
                    growthTotal = currentGrowth,
                ),
                color = subtitleColor,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(start = 24.dp, top = 6.dp, end = 24.dp, bottom = 4.dp)
            )
        } else {
            // The bar uses the account's band bounds rather than the threshold table.
            ActiveLevelCurrentProgress(
                userLevel = clampedLevel,
                growthTotal = currentGrowth,
                threshold = bottomValue,
                nextThreshold = topValue,
                weeklyGrowthDelta = weekEarned,
                weekStandard = weekNeed,
                textSub = subtitleColor,
                isLight = showMedalPedestal,
            )
        }
    }
}

private fun readMedalLevel(state: MutableIntState): Int = state.intValue

private fun setMedalLevel(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * Clamps the level to 0..5 and then either passes it to the callback or, when there is no
 * callback, writes it to the state. It never does both.
 */
fun emitSelected(onLevelSelected: ((level: Int) -> Unit)?, selectedLevel: MutableIntState, level: Int
) {
    val safe = level.coerceIn(0, 5)
    if (onLevelSelected != null) {
        onLevelSelected(safe)
    } else {
        setMedalLevel(selectedLevel, safe)
    }
}

/**
 * Emits the clamped level at once, then animates the pager to it in a new coroutine on scope.
 */
private fun selectLevel(scope: CoroutineScope, onLevelSelected: ((level: Int) -> Unit)?, selectedLevel: MutableIntState, pagerState: PagerState, level: Int
) {
    val safe = level.coerceIn(0, 5)
    emitSelected(onLevelSelected, selectedLevel, safe)
    scope.launch {
        pagerState.animateScrollToPage(safe)
    }
}

/**
 * Selects fromPager only when current differs from the pager's currentPage, and otherwise does
 * nothing.
 */
private fun selectLevelIfPageChanged(current: Int, pagerState: PagerState, fromPager: Int, scope: CoroutineScope, onLevelSelected: ((level: Int) -> Unit)?, selectedLevel: MutableIntState
) {
    if (current != pagerState.currentPage) {
        selectLevel(scope, onLevelSelected, selectedLevel, pagerState, fromPager)
    }
}

/** 根据当前预览等级返回状态文案。 */
@Composable
private fun activeLevelPreviewStatusText(previewLevel: Int, userLevel: Int, growthTotal: Int
): String {
    // A level above the user's shows the growth it needs (level 4 needs 4000), a lower level shows
    // reached, and the user's own level shows the max text at 5 or the distance to the next level.
    return when {
        previewLevel > userLevel ->
            stringResource(Res.string.active_level_preview_not_reached, activeLevelRequiredGrowth(previewLevel))
        previewLevel < userLevel -> stringResource(Res.string.active_level_preview_reached)
        userLevel >= 5 -> stringResource(Res.string.active_level_preview_current)
        else -> {
            // Level 2 with 1406 growth needs 1500 - 1406 = 94 more, and the result never drops
            // below 0.
            val nextNeed = (activeLevelRequiredGrowth(userLevel + 1) - growthTotal).coerceAtLeast(0)
            "目前成长值${growthTotal}，距离下一级还差${nextNeed}成长值"
        }
    }
}

/**
 * 当前等级进度条 + 保级提示。
 */
@Composable
private fun ActiveLevelCurrentProgress(userLevel: Int, growthTotal: Int, threshold: Int, nextThreshold: Int, weeklyGrowthDelta: Long, weekStandard: Long, textSub: Color, isLight: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 6.dp, end = 24.dp, bottom = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Level 5 has no next band, so the bar is replaced by the max-level text.
        if (userLevel >= 5) {
            Text(
                text = stringResource(Res.string.active_level_preview_current),
                color = textSub,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        } else {
            // Without a positive next threshold, the span becomes one unit above the bottom.
            val next = nextThreshold.takeIf { it > 0 } ?: (threshold + 1)
            val span = (next - threshold).coerceAtLeast(1)
            // With bottom 500, next 1500 and a total of 1406, progress is 906 / 1000 = 0.906.
            // Totals outside the band are clamped to 0 or 1.
            val progress = ((growthTotal - threshold).toFloat() / span).coerceIn(0f, 1f)
            // With the same numbers, 1500 - 1406 = 94 remains, and it is never negative.
            val toNext = (next - growthTotal).coerceAtLeast(0)
            CustomProgressBar(
                progress = progress,
                backgroundColor = ColorA(if (isLight) 0xECECEC else 0x262730),
                progressColors = listOf(ColorA(0xE2D6FF), ColorA(0xA078FF)),
                modifier = Modifier.fillMaxWidth().height(8.dp),
                radius = 4.dp
            )
            Spacer(Modifier.height(6.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(Res.string.task_center_growth_to_next, toNext),
                    color = textSub,
                    fontSize = 11.sp
                )
                Text(text = "$growthTotal/$next", color = textSub, fontSize = 12.sp)
            }
        }
        // The keep-level line appears only with a positive weekly standard, and it reads as met
        // once the earned value reaches that standard.
        if (weekStandard > 0) {
            Spacer(Modifier.height(6.dp))
            val text = if (weeklyGrowthDelta >= weekStandard) {
                "本周保级 $weeklyGrowthDelta/$weekStandard 已达成，继续完成任务升级吧！"
            } else {
                "本周保级 $weeklyGrowthDelta/$weekStandard 未达成，尽快完成任务保级哦！"
            }
            Text(
                text = text,
                color = textSub,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

// ==================== UI 组件 ====================

@Composable
private fun ActiveLevelStatusTag(selectedLevel: Int, userLevel: Int, maxLevel: Int) {
    // The order of the checks matters. Below the user's level is reached, equal is current, up to
    // maxLevel is downgraded, and anything above that is not reached. For user 2 and max 4,
    // selecting 3 gives downgraded and selecting 5 gives not reached.
    val (label, textColor, bgColor) = when {
        selectedLevel < userLevel -> Triple("已达到", Color.White, themeColorPurple)
        selectedLevel == userLevel -> Triple("当前等级", Color.White, themeColorPurple)
        selectedLevel <= maxLevel -> Triple("已降级", ColorA(0x999999), ColorA(0xDCDCDC))
        else -> Triple("未达到", ColorA(0x999999), ColorA(0xDCDCDC))
    }
    Text(
        text = label,
        modifier = Modifier
            .background(bgColor, RoundedCornerShape(11.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = textColor,
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * 单张勋章 item；中心卡片（fraction=1）放大，两侧卡片缩小并降低透明度。
 */
@Composable
private fun ActiveLevelMedalPagerItem(
    level: Int,
    centerFraction: Float,
    onClick: () -> Unit,
) {
    // At centerFraction 0.5 the scale is 0.86 and the alpha is 0.725.
    val scale = lerp(0.72f, 1.0f, centerFraction)
    val alpha = lerp(0.45f, 1.0f, centerFraction)
    // getActiveUpgradeBg picks the medal image for the level.
    val top3Res = getActiveUpgradeBg(level)

    // graphicsLayer scales only the drawing, so every medal keeps its 116dp layout size and
    // neighbours do not shift as it shrinks.
    ResImage(
        top3Res,
        modifier = Modifier
            .size(ActiveMedalCenterSize)
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .alpha(alpha)
            .noIndicationClickable(onClick = onClick),
    )
}

@Composable
private fun GrowthLevelArcSelector(
    selectedLevel: Int,
    onSelectLevel: (Int) -> Unit,
    islight: Boolean,
    modifier: Modifier = Modifier,
) {
    // Three slots around the selection. At level 0 the left slot is null, and at level 5 the right
    // slot is.
    val slots = growthArcLevelSlotsFor(selectedLevel)
    Box(modifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 28.dp)
        .height(55.dp)
        .offset(y = (-10).dp)) {

        // The arc image lies under the row of level labels.
        ResImage(
            Res.drawable.ic_room_level,
            modifier = Modifier.fillMaxWidth()
        )
        // The row is inset 35dp on each side, inside the box's own 28dp padding, and each slot
        // takes an equal weight.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .padding(start = 35.dp, top = 3.dp, end = 35.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Slots keep their positions, so an empty side slot leaves a gap instead of shifting
            // the centre.
            GrowthLevelArcSlot(slots.left, false, onSelectLevel, Modifier.weight(1f),islight)
            GrowthLevelArcSlot(slots.center, true, onSelectLevel, Modifier.weight(1f),islight)
            GrowthLevelArcSlot(slots.right, false, onSelectLevel, Modifier.weight(1f),islight)
        }
    }
}

// One growth-track level slot, drawn as a label with a small marker beneath it,
// and a helper that works out the neighbouring levels for the arc.
@Composable
private fun GrowthLevelArcSlot(
    level: Int?,
    isSelected: Boolean,
    onSelectLevel: (Int) -> Unit,
    modifier: Modifier = Modifier,
    islight: Boolean
) {
    // A null level draws an empty box that still takes its weighted width.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopCenter
    ) {
        if (level != null) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The selected label is white when islight is set and black otherwise. Unselected
                // labels use lighter or darker gray the same way.
                val labelColor = when {
                    isSelected -> if (islight) Color.White else Color.Black
                    islight -> ColorA(0xCC_CC_CC)
                    else -> ColorA(0x666666)
                }
                val labelSize = if (isSelected) 11.sp else 10.sp
                val labelWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
                // Only the label text is clickable, not the marker dot below it.
                val onClick = remember(level, onSelectLevel) { { onSelectLevel(level) } }
                Text(
                    text = CommunityGrowthTrack.levelLabel(level),
                    modifier = Modifier.noIndicationClickable(onClick = onClick),
                    color = labelColor,
                    fontSize = labelSize,
                    fontWeight = labelWeight,
                    textAlign = TextAlign.Center
                )
                Box(
                    modifier = Modifier
                        .padding(top = if (isSelected) 4.dp else 1.dp, bottom = 2.dp)
                        .size(if (isSelected) 10.dp else 6.dp)
                       .background(
                            color =  if (isSelected) themeColorPurple else ColorA(0xB6B8C6),
                            shape = CircleShape
                        )
                )
            }
        }
    }
}

/**
 * Level 3 gives 2, 3, 4 and level 0 gives null, 0, 1. Values outside 0..5 are clamped first.
 */
private fun growthArcLevelSlotsFor(selectedLevel: Int): GrowthArcLevelSlots {
    val center = selectedLevel.coerceIn(0, 5)
    return GrowthArcLevelSlots(
        left = (center - 1).takeIf { it >= 0 },
        center = center,
        right = (center + 1).takeIf { it <= 5 }
    )
}

@Composable
private fun ActiveLevelProgress(account: Account?) {
    val level = account?.activeGrowthDisplayLevel() ?: 0
    val activeValue = (account?.active_value ?: 0)
    val currentBottom = account?.activeInfo?.activeBottomLevel ?: 0
    // Without a positive top level, the next level starts one above the bottom level.
    val currentTop = account?.activeInfo?.activeTopLevel?.takeIf { it > 0 } ?: (currentBottom + 1)
    // Growth still missing to reach the top of the band, never negative.
    val nextNeedActive = (currentTop - activeValue).coerceAtLeast(0)
    // The span is at least 1, so a band whose top equals its bottom cannot divide by zero.
    val denominator = (currentTop - currentBottom).coerceAtLeast(1)
    val progress = ((activeValue - currentBottom).toFloat() / denominator.toFloat()).coerceIn(0f, 1f)

    Text(
        text = buildAnnotatedString {
            append("目前成长值等级 ")
            withStyle(SpanStyle(color = ColorA(0xB0A3FF))) {
                append(level.toString())
            }
            append(" 级，距离下一级还差 ")
            withStyle(SpanStyle(color = ColorA(0xB0A3FF))) {
                append(nextNeedActive.toString())
            }
            append(" 成长值")
        },
        modifier = Modifier.padding(vertical = 9.dp),
        color = Color.White,
        fontSize = 11.sp
    )
    CustomProgressBar(
        progress = progress,
        backgroundColor = ColorA(0x262730),
        progressColors = listOf(ColorA(0x8A73D6), ColorA(0xA078FF)),
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .height(4.dp)
    )
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .fillMaxWidth()
    ) {
        Text(
            text = currentBottom.toString(),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // The right label shows top - 1, the last value still inside the band: a top of 2000 shows
        // 1999.
        Text(
            text = (currentTop - 1).toString(),
            modifier = Modifier.align(Alignment.CenterEnd),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Section title plus the benefits card for the selected level, drawn on the card colour.
 */
@Composable
private fun ActiveLevelBenefitsSection(
    selectedLevel: Int,
    benefitItemsByLevel: Map<Int, List<GrowthLevelBenefitItem>>,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        GrowthLevelSectionTitle(
            "等级权益",
            Color.White
        )
        GrowthLevelBenefitsCard(
            selectedLevel = selectedLevel,
            modifier = Modifier.padding(top = 10.dp),
            benefitItemsByLevel = benefitItemsByLevel,
            cardBg = ColorA(0x292630),
            emptyTextColor = Color.White.copy(alpha = 0.55f),
            benefitTextColor = Color.White
        )
    }
}

// Top item of the friend rank list: a clickable avatar with a wave ring, a crown badge and,
// when a rank exists, the rank's upgrade icon and name.
@Composable
private fun ActiveFriendTopItem(
    rank: ActiveFriendRank?,
    rankInGrop: Int,
    avatarSize: Dp,
    rankColor: Color = Color.White
) {
    // The podium slot picks the ring colour, with separate colours for 0, for 1 and for any other
    // value.
    val rankRingColor = when (rankInGrop) {
        0 -> ColorA(0xFFEA00)
        1 -> ColorA(0xA9A9A9)
        else -> ColorA(0xD99100)
    }
    // The crown image is chosen by podium slot in the same way.
    val crownRes: DrawableResource = when (rankInGrop) {
        0 -> Res.drawable.ic_my_rank_crown_0
        1 -> Res.drawable.ic_my_rank_crown_1
        else -> Res.drawable.ic_my_rank_crown_2
    }
    // A missing rank uses gender 2 for the wave colour.
    val waveColor = activePartyWaveColor(rank?.gender ?: 2)
    Column(
        modifier = Modifier.width(110.dp)
            .noIndicationClickable(!rank?.accountId.isNullOrEmpty()) {
                // The click is enabled only for a non-empty account id, which also means rank is
                // non-null here, so the !! holds.
                CommunityGrowthTrack.friendRankClick(rank!!.rank, rank.activeLevel)
                navigate(PersonMainPage(rank.accountId))
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The frame is the avatar size plus 16dp. First place gets 18dp of top padding instead
            // of 14dp, below the crown aligned at the top.
            Box(
                modifier = Modifier.padding(top = if (rankInGrop == 0) 18.dp else 14.dp).size(16.dp + avatarSize),
                contentAlignment = Alignment.Center
            ) {
                // Two rings: an outer 1dp half-alpha border, then padding, then an inner 2dp
                // border in the full colour.
                Box(
                    modifier = Modifier.border(1.dp, rankRingColor.copy(alpha = 0.5f), CircleShape)
                        .padding(if (rankInGrop == 0) 5.dp else 3.dp)
                        .border(2.dp, rankRingColor, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The wave ring shows only when the friend is in a room.
                    WaveRingDecoration(
                        rank?.isInRoom == true,
                        waveColor,
                        listOf(waveColor),
                        avatarSize,
                    ) {
                        CircleNetImage(rank?.avatar, avatarSize)
                    }
                }
            }
            ResImage(
                crownRes,
                modifier = Modifier
                    .size(if (rankInGrop == 0) 41.dp else 33.dp, if (rankInGrop == 0) 25.dp else 20.dp)
                    .align(Alignment.TopCenter)
            )
        }
        // A fixed 44dp box keeps all three podium items the same height, whether or not the slot
        // has a rank.
        Box(
            modifier = Modifier.padding(top = 8.dp).fillMaxWidth()
                .height(44.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            rank?.let {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ResImage(
                        getActiveUpgradeIc(it.activeLevel),
                        modifier = Modifier
                            .height(22.dp).width(75.dp)
                    )
                    Text(
                        it.name,
                        modifier = Modifier.padding(top = 4.dp).fillMaxWidth(),
                        color = rankColor,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

// Placeholder row for an empty active friend list entry: rank text, empty avatar and empty-slot label.
@Composable
private fun ActiveFriendListPlaceholder(rank: Int) {
    // Same paddings and widths as ActiveFriendListRow, so placeholder and real rows line up.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "$rank",
            modifier = Modifier.width(24.dp),
            color = ColorA(0x666666),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        Box(
            modifier = Modifier.padding(horizontal = 4.dp).size(48.dp),
            contentAlignment = Alignment.Center
        ) { CircleNetImage(model = null, size = 52.dp) }
        Text(
            text = "虚位以待",
            modifier = Modifier.padding(start = 6.dp).weight(1f),
            color = ColorA(0x666666),
            fontSize = 13.sp
        )
        // An empty box the size of the level icon keeps the placeholder's layout the same as a
        // filled row.
        Box(modifier = Modifier.height(18.dp).width(70.dp))
    }
}

// Draws one entry of the active friend list: rank, avatar with wave ring, name and level icon.
@Composable
private fun ActiveFriendListRow(
    rank: ActiveFriendRank,
    nameColor: Color = Color.White,
    rankColor: Color = Color.White,
) {
    val ringColor = activePartyWaveColor(rank.gender)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 10.dp)
            .noIndicationClickable(enabled = rank.accountId.isNotEmpty()) {
                // Enabled only for a non-empty account id. It reports the click with the rank and
                // level, then opens the profile page.
                CommunityGrowthTrack.friendRankClick(rank.rank, rank.activeLevel)
                PersonMainPage(rank.accountId).navigate()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = rank.rank.toString(),
            modifier = Modifier.width(24.dp),
            color = rankColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )

        Box(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .size(48.dp),
            contentAlignment = Alignment.Center,
        ) {
            WaveRingDecoration(
                withWaveRing = rank.isInRoom,
                waveColor = ringColor,
                bgColors = listOf(ringColor),
                size = 36.dp,
            ) {
                CircleNetImage(model = rank.avatar, size = 52.dp)
            }
        }

        Text(
            text = rank.name,
            modifier = Modifier
                .padding(start = 6.dp)
                .weight(1f),
            color = nameColor,
            fontSize = 13.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        ResImage(
            getActiveUpgradeIc(rank.activeLevel),
            modifier = Modifier
                .height(22.dp)
                .width(75.dp),
        )
    }
}

@Composable
private fun ActiveFriendRankListBox(
    listSlots: List<ActiveFriendRank?>,
    modifier: Modifier = Modifier,
    shape: RoundedCornerShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
    listCardBg: List<Color> = FriendListCardBg,
    nameColor: Color = Color.White,
    rankColor: Color = Color.White,
) {
    // A fixed height from FriendListBoxHeight with its own vertical scroll, nested inside the
    // page's scrolling column.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(FriendListBoxHeight)
            .extensionBackground(listCardBg, shape)
            .verticalScroll(rememberScrollState()),
    ) {
        Spacer(Modifier.height(FriendListBoxVPad))
        listSlots.forEachIndexed { index, rank ->
            if (rank != null) {
                ActiveFriendListRow(rank, nameColor, rankColor)
            } else {
                // Empty slots are drawn as placeholders numbered from index + 4
                ActiveFriendListPlaceholder(index + 4)
            }
        }
        Spacer(Modifier.height(FriendListBoxVPad))
    }
}

/**
 * Self-loading podium and rank list. It fetches once, keeps up to 30 entries, reports the own rank
 * and raw items to onMyRankReady, and pads ranks from 4 up to at least 8 in the same way as
 * ActiveLevel.
 */
@Composable
fun ActiveGrowthFriendRankSection(
    modifier: Modifier = Modifier,
    nameColor: Color = Color.White,
    rankColor: Color = Color.White,
    listCardBg: List<Color> = FriendListCardBg,
    onMyRankReady: ((myRank: Int, myItem: ActiveFriendRankDto?, items: List<ActiveFriendRankDto>) -> Unit)? = null,
) {
    val items = remember { mutableStateOf<List<ActiveFriendRank>>(emptyList()) }

    LaunchedEffect(Unit) {
        // A failed fetch returns from the effect, leaving the list empty and never calling
        // onMyRankReady.
        val result = withContext(Dispatchers.IO) { fetchGrowthFriendRank() } ?: return@LaunchedEffect
        val rawItems = result.items.orEmpty()
        items.value = rawItems.map { it.toUi() }.take(30)
        // The callback receives the raw items, which are not capped at 30.
        onMyRankReady?.invoke(result.myRank, result.myItem, rawItems)
    }

    val list = items.value
    val top3 = remember(list) { list.filter { it.rank in 1..3 }.sortedBy { it.rank } }
    val listRows = items.value
    val activeListRows = remember(listRows) {
        listRows
            .filter { it.rank in 4..30 }
            .sortedBy { it.rank }
    }
    // One slot per rank from 4 up to the highest rank (at least 8); missing ranks stay null.
    val listRowsDense = remember(activeListRows) {
        val byRank = activeListRows.associateBy { it.rank }
        val maxRank = maxOf(8, activeListRows.maxOfOrNull { it.rank } ?: 8)
        (4..maxRank).map { r -> byRank[r] }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ActiveFriendTopThree(top3, nameColor)
        ActiveFriendRankListBox(
            listRowsDense,
            Modifier.padding(top = 12.dp),
            RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
            listCardBg,
            nameColor,
            rankColor,
        )
    }
}

/**
 * Only the top corners are rounded, and only for pinned bars.
 */
private val MyRankBarShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)

/**
 * 底部「我的」条：名次、头像、昵称。
 *
 * - [light]=true 且 [gapPrefix] 非空：白底深字，昵称下方展示 [gapPrefix]/[gapValue]。
 * - 其余情况：昵称 + 活跃等级图标；[light]=false 时为暗底。
 *
 * @param pinned 为 true 时使用圆角背景与固定阴影。
 * @param gapPrefix 直接拼在 [gapValue] 前；为 null 时不展示间距行。
 */
@Composable
fun ActiveMyRankBottomBar(
    rank: Int,
    name: String,
    avatar: String,
    activeLevel: Int,
    modifier: Modifier = Modifier,
    light: Boolean = false,
    pinned: Boolean = true,
    gapPrefix: String? = null,
    gapValue: String? = null,
) {
    val outer = if (light) Color.White else MyRankBarBg
    val nameColor = if (light) ColorA(0x333333) else Color.White
    // Pinned bars get the rounded shape and a 10dp shadow. Unpinned bars are square, with a 4dp
    // shadow when light and 10dp otherwise. Both add navigation-bar padding inside the background.
    val base =
        if (pinned) {
            modifier
                .fillMaxWidth()
                .shadow(10.dp, shape = MyRankBarShape, clip = false)
                .background(outer, shape = MyRankBarShape)
                .navigationBarsPadding()
        } else {
            modifier
                .fillMaxWidth()
                .shadow(if (light) 4.dp else 10.dp, clip = false)
                .background(outer)
                .navigationBarsPadding()
        }
    Column(
        modifier = base,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A rank of 0 or below shows the not-ranked label.
            val rankText = if (rank > 0) "No.$rank" else "未上榜"
            Text(
                text = rankText,
                modifier = Modifier.width(48.dp),
                color = ColorA(0x999999),
                fontSize = 12.sp,
            )
            CircleNetImage(model = avatar, size = 52.dp)
            // The two-line layout needs both light and a non-null gapPrefix, and every other case
            // shows the name and level icon.
            if (light && gapPrefix != null) {
                Column(
                    modifier =
                        Modifier
                            .padding(start = 8.dp)
                            .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = name,
                        color = nameColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // With a gap value, prefix and value are joined on one line with the value
                    // highlighted. Without one, the prefix is shown alone.
                    if (gapValue != null) {
                        val line =
                            buildAnnotatedString {
                                withStyle(SpanStyle(color = ColorA(0x999999), fontSize = 11.sp)) {
                                    append(gapPrefix)
                                }
                                withStyle(
                                    SpanStyle(
                                        color = themeColorPurple,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.SemiBold,
                                    ),
                                ) {
                                    append(gapValue)
                                }
                            }
                        Text(
                            text = line,
                            modifier = Modifier.padding(top = 2.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    } else {
                        Text(
                            text = gapPrefix,
                            modifier = Modifier.padding(top = 2.dp),
                            color = ColorA(0x999999),
                            fontSize = 11.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            } else {
                Text(
                    text = name,
                    modifier =
                        Modifier
                            .padding(start = 8.dp)
                            .weight(1f),
                    color = nameColor,
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                ResImage(
                    res = getActiveUpgradeIc(activeLevel),
                    modifier =
                        Modifier
                            .height(22.dp)
                            .width(75.dp),
                )
            }
        }
    }
}

// ================================================================
// 预览
// ================================================================

/**
 * 假数据 [ActiveFriendRank] 列表（30 条）。
 */
private fun mockActiveFriendRanks(): List<ActiveFriendRank> = buildList {
    add(ActiveFriendRank(rank = 1, accountId = "id1", name = "好友一", avatar = "", activeLevel = 5, isInRoom = true, gender = 1))
    add(ActiveFriendRank(rank = 2, accountId = "id2", name = "好友二", avatar = "", activeLevel = 4, isInRoom = false, gender = 2))
    add(ActiveFriendRank(rank = 3, accountId = "id3", name = "好友三", avatar = "", activeLevel = 4, isInRoom = true, gender = 2))
    // Ranks 4 to 30 add 27 entries, giving 30 in all. The active level cycles 0 to 4, every third
    // rank is in a room, and the gender alternates.
    for (i in 4..30) {
        add(
            ActiveFriendRank(
                rank = i,
                accountId = "id$i",
                name = "好友$i",
                avatar = "",
                activeLevel = i % 5,
                isInRoom = i % 3 == 0,
                gender = if (i % 2 == 0) 1 else 2,
            )
        )
    }
}

/**
 * 构造用于预览的玩家数据。
 */
private fun previewActiveAccount(): Account {
    // Preview account with 1406 growth inside a 1000 to 2000 band.
    val account = Account()
    account.active_value = 1406
    account.activeInfo = ActiveInfoBean().apply {
        // displayActiveLevel is left unset, so the display level comes from this activeLevel of 2.
        activeLevel = 2
        activeBottomLevel = 1000
        activeTopLevel = 2000
    }
    return account
}

/**
 * 活跃 tab 内容
 */
@Composable
private fun PreviewActiveLevelPage() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ActivePageBg),
    ) {
        ActiveLevel(account = previewActiveAccount())
    }
}

/**
 * 活跃 tab 好友排名预览。
 */
@Composable
private fun PreviewActiveFriendRank() {
    // Twelve mock entries fill the podium with ranks 1 to 3 and the list with ranks 4 to 12, so
    // all nine slots are filled and no placeholder appears.
    val mockList = remember { mockActiveFriendRanks().take(12) }
    val topThree = remember(mockList) {
        mockList.filter { it.rank in 1..3 }.sortedBy { it.rank }
    }
    val listData = remember(mockList) {
        mockList.filter { it.rank >= 4 }.sortedBy { it.rank }
    }
    // 第 4 名起按名次排列，至少到第 8 名；缺失的名次为 null
    val left4To8 = remember(listData) {
        val byRank = listData.associateBy { it.rank }
        val maxR = maxOf(8, listData.maxOfOrNull { it.rank } ?: 8)
        (4..maxR).map { byRank[it] }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ActivePageBg)
            .verticalScroll(rememberScrollState())
            .padding(bottom = 24.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 16.dp, end = 15.dp, bottom = 8.dp),
        ) {
            Text(
                text = "好友排名",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            ActiveFriendTopThree(topRanks = topThree)
        }
        ActiveFriendRankListBox(
            listSlots = left4To8,
            modifier = Modifier.padding(horizontal = 15.dp),
        )
        // Fixed own rank of 12 with extra outer padding, drawn dark and pinned by default.
        ActiveMyRankBottomBar(
            rank = 12,
            name = "我自己",
            avatar = "",
            activeLevel = 2,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
        )
    }
}

// Setters that store values into the delegated Compose state held by the composables of this package.

private fun setFriendRankList(state: MutableState<List<ActiveFriendRank>>, list: List<ActiveFriendRank>) { state.value = list }
private fun setLevelIndex(state: MutableIntState, i: Int) { state.intValue = i }
private fun setFriendRank(state: MutableState<ActiveFriendRank>, rank: ActiveFriendRank) { state.value = rank }
private fun setBenefitsMap(state: MutableState<Map<Int, List<GrowthLevelBenefitItem>>>, map: Map<Int, List<GrowthLevelBenefitItem>>) { state.value = map }
private fun setMedalIndex(state: MutableIntState, i: Int) { state.intValue = i }
private fun setMedalSectionIndex(state: MutableIntState, i: Int) { state.intValue = i }
private fun setGrowthFriendRankList(state: MutableState<List<ActiveFriendRank>>, list: List<ActiveFriendRank>) { state.value = list }
