/*
 * Builds the voice room ranking screens: a five-tab pager (host, wealth, relation, gift, family),
 * the previous-period screen, and the gift-star board with its gift carousel.
 * VoiceRoomRankPageModel holds the shared selection. Pagers report their page to it through
 * onCategoryChanged, onGiftSubChanged and onPeriodChanged, and effects scroll the pagers back when
 * the model's value differs. Each period page owns a RankMemberList, which pages data from BaseAPI
 * through ListDataBox and files it with rankPageUpdate into podium, list and own-rank state,
 * keeping 3 podium members plus at most 27 rows. Taps on members funnel into onRankMemberClick,
 * which enters the member's current room or opens their profile.
 */
package business.party

import platform.widget.ThumbnailNetImage
import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_rank_charm
import and.composeapp.generated.resources.bg_rank_guard
import and.composeapp.generated.resources.bg_rank_wealth
import and.composeapp.generated.resources.charm_top_list
import and.composeapp.generated.resources.gift_star_top_list
import and.composeapp.generated.resources.guard_top_list
import and.composeapp.generated.resources.host_rank_daily_total
import and.composeapp.generated.resources.host_rank_monthly_total
import and.composeapp.generated.resources.host_rank_weekly_total
import and.composeapp.generated.resources.wealth_top_list
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.community.PersonMainPage
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.bean.PartyHostRankBadgeDisplay
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.bean.RoomOnlineRankMember
import library.databox.TokenDataBoxResult
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.themeColorCyan
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.time2Date
import platform.util.timeInfo
import platform.util.timeMillis
import platform.util.getYesterdayTimeRange
import and.composeapp.generated.resources.bg_family_rank
import and.composeapp.generated.resources.bg_rank_gift_star
import and.composeapp.generated.resources.bg_relation_rank
import and.composeapp.generated.resources.bg_room_growth_rank
import and.composeapp.generated.resources.detail_introduction
import and.composeapp.generated.resources.family_top_list
import and.composeapp.generated.resources.gift_top_list
import and.composeapp.generated.resources.host_top_list
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import business.community.relation.RelationBondRankViewModel
import kotlinx.coroutines.launch
import library.extension.color333
import library.widget.titlebar.Action
import library.widget.titlebar.NavigationIcon
import platform.pop
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.remember
import business.community.relation.RelationBondRankContent
import business.family.FamilyRankContent
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import library.extension.ColorA
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import business.model.api.BaseAPI
import business.model.bean.RoomOnlineRankMemberContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.databox.ListDataBox
import library.databox.TokenDataBoxState
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe
import and.composeapp.generated.resources.voiceRoom_rank_1
import and.composeapp.generated.resources.voiceRoom_rank_2
import and.composeapp.generated.resources.voiceRoom_rank_3
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.WaveRingDecoration
import business.meet.shimmer
import com.valentinilk.shimmer.shimmer
import library.widget.vipColor
import platform.widget.CircleNetImage
import and.composeapp.generated.resources.ic_intimacy_no_account_avatar
import and.composeapp.generated.resources.ic_room_growth_stone
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import library.extension.orFalse
import org.jetbrains.compose.resources.DrawableResource
import and.composeapp.generated.resources.ic_my_rank_crown_0
import and.composeapp.generated.resources.ic_my_rank_crown_1
import and.composeapp.generated.resources.ic_my_rank_crown_2
import androidx.compose.foundation.layout.width
import and.composeapp.generated.resources.me_person_empty_value
import business.message.room.voice.HostRankTailLightTag
import kotlin.collections.getOrNull
import library.widget.darkTextColor
import library.widget.middleTextColor
import and.composeapp.generated.resources.voice_room_in_other_party
import business.message.room.voice.MyVoiceRoomPage
import kotlinx.coroutines.CoroutineScope
import library.extension.background
import platform.util.toast
import androidx.compose.foundation.layout.fillMaxHeight
import library.widget.lightTextColor
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.runtime.key
import androidx.compose.runtime.MutableState
import business.model.bean.GiftStarRankContainer
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.util.lerp
import business.model.bean.GiftStarExhibitionItem
import library.widget.ColumnHorizontal
import platform.widget.NetImage
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PageSize
import androidx.compose.ui.zIndex
import kotlin.math.abs
import androidx.compose.foundation.lazy.items


/**
 * Route entry for the ranking tabs. Its three values only seed the first composition, where
 * VoiceRoomRankPageContent clamps the tab and gift sub-tab and uses them as model keys.
 */
class VoiceRoomRankPage(
    private val initialTab: Int = TAB_HOST,
    private val bondInitialPeriod: Int = 1,
    private val giftInitialSub: Int = GIFT_SUB_CHARM,
) : RouteScreen() {
    companion object {
        const val ROUTE = "voiceRoomRankPage"

        /**
         * Pager page indexes of the five tabs. The pager's when and the background choice in
         * VoiceRoomRankPageContent rely on this order.
         */
        const val TAB_HOST = 0
        const val TAB_WEALTH = 1
        const val TAB_RELATION = 2
        const val TAB_GIFT = 3
        const val TAB_FAMILY = 4

        /**
         * Gift sub-pager pages in label order: charm, guard, gift star.
         */
        const val GIFT_SUB_CHARM = 0
        const val GIFT_SUB_GUARD = 1
        const val GIFT_SUB_STAR = 2
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        VoiceRoomRankPageContent(
            initialTab,
            bondInitialPeriod,
            giftInitialSub,
        )
    }
}

/**
 * Board category codes. They are sent as rank_type on the diamond list request and used to choose
 * layouts. They are not tab indexes: the wealth tab (1), for example, shows category 3.
 */
private const val CATEGORY_HOST = 0
private const val CATEGORY_GUARD = 1
private const val CATEGORY_CHARM = 2
private const val CATEGORY_WEALTH = 3
private const val CLASSIFY_GIFT_STAR = 4
private const val GIFT_STAR_CAROUSEL_LOOP = 200
private const val GIFT_SUB_CHARM = 0
private const val GIFT_SUB_GUARD = 1
private const val GIFT_SUB_STAR = 2
private const val GiftStarCarouselSideScale = 0.74038464f
private const val TAB_HOST = 0
private const val TAB_WEALTH = 1
private const val TAB_RELATION = 2
private const val TAB_GIFT = 3
private const val TAB_FAMILY = 4
/**
 * Size of the fully centred carousel icon. GiftStarExhibitionTopItem scales side icons down from
 * it and adds the top offset in proportion to how centred an icon is. The name gap sits below the
 * icon.
 */
private val GiftStarCarouselCenterSize = 104.dp
private val GiftStarCarouselCenterOffset = 14.dp
private val GiftStarCarouselNameGap = 6.dp

private const val HOST_RANK_TOP10_LIMIT = 10
/**
 * Values of model.giftStarSide, in the order of the segmented side tabs: the received board first,
 * the sent board second.
 */
private const val GIFT_STAR_SIDE_RECV = 0
private const val GIFT_STAR_SIDE_SEND = 1

/** The rank pages' tab labels, in TAB_HOST..TAB_FAMILY order. */
@Composable
private fun rankTabLabels(): List<String> = listOf(
    stringResource(Res.string.host_top_list),
    stringResource(Res.string.wealth_top_list),
    "关系榜",
    stringResource(Res.string.gift_top_list),
    stringResource(Res.string.family_top_list)
)

/** 主持 Tab → 主持分类，财富 Tab → 财富分类，其余无对应分类 */
private fun tabToLegacyCategory(tab: Int): Int? = when (tab) {
    TAB_HOST -> CATEGORY_HOST
    TAB_WEALTH -> CATEGORY_WEALTH
    else -> null
}

/**
 * Unit word that RankTopMemberBadge appends to a podium score. Charm and guard have their own;
 * every other category, wealth included, gets the wealth unit.
 */
private fun rankScoreUnitLabel(category: Int): String = when (category) {
    CATEGORY_CHARM -> "魅力值"
    CATEGORY_GUARD -> "守护值"
    else -> "财富值"
}

/** 0=周榜，其余=月榜 */
private fun giftStarTimeType(period: Int): String =
    if (period == 0) "WEEK" else "MONTH"

// ---------- 主持 Tab ----------
private fun hostRankPeriodTabs(): List<StringResource> = listOf(
    Res.string.host_rank_daily_total,
    Res.string.host_rank_weekly_total,
    Res.string.host_rank_monthly_total,
)

/**
 * Maps a period page to rank_time_type: page 0 is DAY, 1 is WEEK, and anything else is MONTH.
 * RankMemberList uses it for every category, not just hosts.
 */
private fun hostRankPeriodRange(periodType: Int): String = when (periodType) {
    0 -> "DAY"
    1 -> "WEEK"
    else -> "MONTH"
}

/**
 * Gender 1 gets cyan. Any other value, including null from a missing account, gets purple.
 */
private fun hostPartyWaveColor(gender: Int?): Color = when (gender) {
    1 -> themeColorCyan
    else -> themeColorPurple
}

/**
 * Title of the previous-period screen. Charm and guard have their own titles; every other category
 * shows the wealth title.
 */
private fun previousRankTitleRes(category: Int) =
    when (category) { CATEGORY_CHARM -> Res.string.charm_top_list; CATEGORY_GUARD -> Res.string.guard_top_list; else -> Res.string.wealth_top_list }

/** 0=昨日，1=上周（周一起算），其余=上月 */
private fun previousRankPeriodRange(period: Int): LongRange {
    // todayMs is what timeMillis gives for today's year, month and day. The weekly and monthly
    // bounds below are counted from it in whole days of 86,400,000 ms.
    val today = timeInfo()
    val todayMs = timeMillis(today.year, today.month, today.dayOfMonth)
    return when (period) {
        0 -> getYesterdayTimeRange()
        1 -> {
            // For this to land on Monday, dayOfWeek must count Sunday as 1 through Saturday as 7.
            // For example, Wednesday (4) steps back (4 + 5) % 7 = 2 days, and Monday (2) steps
            // back 0 days.
            val mondayMs = todayMs - ((today.dayOfWeek + 5) % 7) * 86_400_000L
            // Last week is the seven days before this Monday. The range is half-open, so this
            // Monday's first millisecond is left out.
            val start = mondayMs - 7 * 86_400_000L
            start..<mondayMs
        }
        else -> {
            // One millisecond before the first of this month is the last instant of last month.
            // Reading its year and month back handles January, whose previous month is December of
            // the year before.
            val monthEnd = timeMillis(today.year, today.month, 1) - 1L
            val endInfo = timeInfo(monthEnd)
            val monthStart = timeMillis(endInfo.year, endInfo.month, 1)
            // A closed range ending on that last millisecond. Its first and last values are what
            // the subtitle prints.
            monthStart..monthEnd
        }
    }
}

private fun previousRankPeriodRangeText(period: Int): String {
    // For the half-open weekly range, range.last is the Monday start minus 1 ms. Both the weekly
    // and monthly texts therefore end one millisecond before the next period begins.
    val range = previousRankPeriodRange(period)
    return "(${time2Date(range.first, "yyyy.MM.dd HH:mm")}–${time2Date(range.last, "yyyy.MM.dd HH:mm")})"
}

/**
 * Rank 1 uses championBadgeIcon, and ranks 2 and 3 use top3BadgeIcon. An empty icon string turns
 * into null; for example, rank 3 with an empty top3BadgeIcon gives null.
 */
private fun hostRankBadgeIconUrl(rank: Int, badgeDisplay: PartyHostRankBadgeDisplay?): String? {
    if (badgeDisplay == null || rank !in 1..3) return null
    val url = if (rank == 1) badgeDisplay.championBadgeIcon else badgeDisplay.top3BadgeIcon
    return url.takeIf { it.isNotEmpty() }
}

/**
 * The champion or top-three badge on a host's avatar; nothing is drawn for other ranks or when the
 * badge display has no icon for the rank.
 */
@Composable
private fun HostRankAvatarBadge(
    rank: Int,
    display: PartyHostRankBadgeDisplay?,
    badgeSize: Dp,
    modifier: Modifier = Modifier,
) {
    val url = hostRankBadgeIconUrl(rank, display) ?: return
    ThumbnailNetImage(
        model = url,
        modifier = modifier.size(badgeSize),
    )
}

/**
 * Three podium places and 27 list rows make a board of 30 members at most.
 */
private const val VOICE_ROOM_RANK_TOP_COUNT = 3
private const val VOICE_ROOM_RANK_MAX_COUNT = 30
private const val VOICE_ROOM_RANK_LIST_COUNT = 27

internal fun takeRankListItems(
    source: List<RoomOnlineRankMember>,
    currentSize: Int,
    maxCount: Int,
): List<RoomOnlineRankMember> {
    // Returns only as many source items as still fit below maxCount. For example, 20 held rows and
    // a 15-item page with maxCount 27 give the first 7 items. A full or overfull list gives an
    // empty list.
    val remain = maxCount - currentSize
    if (remain <= 0) return emptyList()
    return source.take(remain)
}

/**
 * Files one loaded page into the list state: the first page (empty token) replaces everything, its
 * first three members go to the podium and the rest to the list, capped at 27; the own rank and the
 * host badge icons are taken from every page that carries them.
 */
private fun rankPageUpdate(
    data: RoomOnlineRankMemberContainer,
    token: String?,
    rankListItems: MutableList<RoomOnlineRankMember>,
    topList: MutableList<RoomOnlineRankMember>,
    category: Int,
    selfOnlineRank: MutableState<RoomOnlineRankMember?>,
    hostRankBadgeDisplay: MutableState<PartyHostRankBadgeDisplay?>,
) {
    var items = data.items
    // An empty or null token marks the first page. Podium and list are rebuilt from scratch, so a
    // refresh never appends to old rows.
    if (token.isNullOrEmpty()) {
        rankListItems.clear()
        topList.clear()
        // A first page shorter than three leaves the podium short. The podium views then draw
        // placeholders through getOrNull for the missing places.
        topList.addAll(items.take(VOICE_ROOM_RANK_TOP_COUNT))
        items = items.drop(VOICE_ROOM_RANK_TOP_COUNT)
    }
    // Later pages skip the podium step and append straight to the list, trimmed so the list never
    // passes 27. For example, a first page of 20 puts 3 on the podium and 17 in the list, and a
    // second page of 20 adds only 10.
    rankListItems.addAll(takeRankListItems(items, rankListItems.size, VOICE_ROOM_RANK_LIST_COUNT))
    // A page without selfRankItem keeps the own rank that an earlier page set.
    data.selfRankItem?.let { selfOnlineRank.value = it }
    // Only the host ranking (category 0) carries badge icons.
    if (category == 0) data.rankBadges?.let { hostRankBadgeDisplay.value = it }
}

/** The podium above the list: hosts get their own layout with badges, the others the wealth one. */
@Composable
private fun rankMemberListHeader(
    category: Int,
    model: VoiceRoomRankPageModel,
    periodType: Int,
    topList: List<RoomOnlineRankMember>,
    hostRankBadgeDisplay: MutableState<PartyHostRankBadgeDisplay?>,
) {
    // Category 0 is the host board. Every other category, including charm and guard in the gift
    // tab, uses the wealth-style podium, which takes its category for clicks and unit labels.
    if (category == 0) {
        HostRankTopThreeView(model, periodType, topList, hostRankBadgeDisplay.value)
    } else {
        WealthRankTopThreeView(model, topList, category)
    }
}

/** One list row (ranks 4 and down); tapping it opens the member or the room they are in. */
@Composable
private fun rankMemberListItem(
    category: Int,
    rankListItems: List<RoomOnlineRankMember>,
    periodType: Int,
    model: VoiceRoomRankPageModel,
    index: Int,
) {
    // getOrNull makes an index past the current list draw nothing instead of throwing.
    val member = rankListItems.getOrNull(index) ?: return
    val rowModifier = Modifier
        .fillMaxWidth()
        .noIndicationClickable { onRankMemberClick(model, member, category) }
        .padding(horizontal = 15.dp, vertical = 10.dp)
    if (category == 0) {
        HostRankListItem(member, periodType, rowModifier)
    } else {
        // Avatars here are 40 dp. rankMemberClassify turns the category into RankMemberItem's
        // classify value; guard (1), for example, becomes 0.
        RankMemberItem(member, rowModifier, 40.dp, rankMemberClassify(category))
    }
}

/** The own row below the list: same action as a list row. */
private fun rankMemberClick(
    model: VoiceRoomRankPageModel,
    category: Int,
    selfOnlineRank: MutableState<RoomOnlineRankMember?>,
) {
    onRankMemberClick(model, selfOnlineRank.value, category)
}

/** 列表达到 maxCount 条后不再翻页 */
private fun rankListPageResult(
    listSize: Int,
    pageMore: Boolean,
    nextPageToken: String?,
    maxCount: Int,
): TokenDataBoxResult = when {
    // Reaching the cap wins over a server that still reports more. For example, 27 rows with
    // pageMore true end paging.
    listSize >= maxCount -> TokenDataBoxResult.noMore
    pageMore -> TokenDataBoxResult(pageMore, nextPageToken)
    else -> TokenDataBoxResult.noMore
}

/**
 * Every podium and row tap ends here. A null member, or one without an account, is ignored. A
 * member in a room with a non-empty room id is taken into that room: the room page start is handed
 * to validateStart as its callback, running in the model's scope.
 */
private fun onRankMemberClick(model: VoiceRoomRankPageModel, member: RoomOnlineRankMember?, category: Int) {
    val account = member?.account ?: return
    if (account.isInRoom && !account.nowRoomId.isNullOrEmpty()) {
        VoiceRoomManager.validateStart(model.viewModelScope, account.nowRoomId!!) {
            VoiceRoomIMPage.checkAndStart(account.nowRoomId!!)
        }
    } else if (category != CATEGORY_GUARD) {
        // A member not in a room opens their profile, except on the guard board (category 1),
        // where the tap does nothing.
        navigate(PersonMainPage(account.id))
    }
}

// ---------- 上期榜单 ----------
@Composable
internal fun VoiceRoomPreviousRankPageContent(
    category: Int,
    initialPeriod: Int,
    giftStarGiftId: String = "",
    giftStarSide: Int = 0,
    giftStarPeriod: Int = 0,
) {
    // A non-empty gift id is the one switch for the gift-star previous board. Without it, the
    // screen shows the member list for the category.
    val giftStarPrevious = giftStarGiftId.isNotEmpty()
    // The key folds in every argument, so each distinct combination gets its own model instead of
    // reusing one built for other inputs.
    val modelKey = "voice_room_previous_rank_${category}_${initialPeriod}_${giftStarGiftId}_${giftStarSide}_$giftStarPeriod"
    // Wealth maps to the wealth tab and anything else to the gift tab. The gift sub-tab is gift
    // star when a gift id is given, then guard, otherwise charm. initialPeriod seeds the period,
    // and the gift-star fields are set right after construction.
    val model = viewModel<VoiceRoomRankPageModel>(
        key = modelKey,
        initializer = {
            VoiceRoomRankPageModel(
                if (category == CATEGORY_WEALTH) TAB_WEALTH else TAB_GIFT,
                when {
                    giftStarPrevious -> GIFT_SUB_STAR
                    category == CATEGORY_GUARD -> GIFT_SUB_GUARD
                    else -> GIFT_SUB_CHARM
                },
                initialPeriod,
            ).apply {
                this.giftStarGiftId = giftStarGiftId
                this.giftStarSide = giftStarSide
                this.giftStarPeriod = giftStarPeriod
            }
        },
    )

    Box(Modifier.fillMaxSize()) {
        // Gift star and charm share the charm background, guard has its own, and every other
        // category uses the wealth one.
        ResImage(
            if (giftStarPrevious || category == CATEGORY_CHARM) Res.drawable.bg_rank_charm
            else if (category == CATEGORY_GUARD) Res.drawable.bg_rank_guard
            else Res.drawable.bg_rank_wealth,
            Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        Scaffold(
            title = stringResource(
                if (giftStarPrevious) Res.string.gift_star_top_list
                else previousRankTitleRes(category)
            ),
            subtitle = previousRankPeriodRangeText(
                if (giftStarPrevious) giftStarPreviousPeriodType(model.giftStarPeriod)
                else model.currentPeriod
            ),
            titleBarBackgroundColor = Color.Transparent,
            actions = {},
            contentBackgroundColor = Color.Transparent,
        ) {
            // previous = true makes RankPeriodMemberList add the previous flag to its requests and
            // drop the previous-period button for non-host boards. GiftStarRankContent passes the
            // flag on to its member list.
            if (giftStarPrevious) {
                GiftStarRankContent(model, true)
            } else {
                RankPeriodMemberList(model, category, true)
            }
        }
    }
}

@Composable
fun VoiceRoomRankPageContent(
    initialTab: Int = 0,
    bondInitialPeriod: Int = 1,
    giftInitialSub: Int = 0
) {
    val tabLabels = rankTabLabels()
    // Out-of-range start values are clamped; for example, initialTab 9 opens the family tab (4)
    // and giftInitialSub -1 opens charm. The clamped values both key and seed the model.
    val initial = initialTab.coerceIn(0, tabLabels.lastIndex)
    val giftSub = giftInitialSub.coerceIn(0, 2)
    val model: VoiceRoomRankPageModel = viewModel(
        key = "voice_room_rank_${initial}_${giftSub}",
        factory = viewModelFactory {
            initializer { VoiceRoomRankPageModel(initialTab = initial, initialGiftSub = giftSub) }
        }
    )
    val page = model
    val pagerState = rememberPagerState(initialPage = initial) { tabLabels.size }
    // Model of the relation tab, keyed by its starting period, so each starting period gets its
    // own model.
    val bondModel: RelationBondRankViewModel =
        viewModel(
            key = "bond_rank_$bondInitialPeriod",
            factory = viewModelFactory {
                initializer { RelationBondRankViewModel(bondInitialPeriod) }
            }
        )
    val bond = bondModel

    // Every change of currentPage reaches the model. currentCategory, which is read below for the
    // background and title tint, follows the pager this way.
    LaunchedEffect(pagerState) { snapshotFlow { pagerState.currentPage }.collect { page.onCategoryChanged(it) } }
    // Host, relation and family pages use light backgrounds, so their title bar is tinted dark
    val isHero = page.currentCategory == 0 || page.currentCategory == 2 || page.currentCategory == 4
    val textTint = if (isHero) color333 else Color.White
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Picks the background from the model's category, read as a tab index (0 host to 4
        // family). On the gift tab it also uses the gift sub-tab: charm, guard, or otherwise gift
        // star.
        val bgRes = when (page.currentCategory) {
            0 -> Res.drawable.bg_room_growth_rank
            1 -> Res.drawable.bg_rank_wealth
            2 -> Res.drawable.bg_relation_rank
            3 -> when (page.giftSubCategory) {
                0 -> Res.drawable.bg_rank_charm
                1 -> Res.drawable.bg_rank_guard
                else -> Res.drawable.bg_rank_gift_star
            }
            4 -> Res.drawable.bg_family_rank
            else -> Res.drawable.bg_rank_wealth
        }
        ResImage(res = bgRes, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        Scaffold(
            title = {
                // Tabs
                val scope = rememberCoroutineScope()
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The labels are the tab bar. The current page is bold, and a tap animates the
                    // pager, which then updates the model through the effect above.
                    tabLabels.forEachIndexed { index, label ->
                        BasicText(
                            text = label,
                            style = TextStyle(
                                color = textTint,
                                fontWeight = if (pagerState.currentPage == index) FontWeight.Bold else FontWeight.Normal
                            ),
                            modifier = Modifier.clickable { scope.launch { pagerState.animateScrollToPage(index) } }
                        )
                    }
                }
            },
            contentBackgroundColor = Color.Transparent,
            navigationIcon = {
                NavigationIcon(
                    colorFilter = ColorFilter.tint(textTint),
                    onClick = ::pop
                )
            },
            actions = arrayOf<Pair<Any, () -> Unit>>(
                Res.drawable.detail_introduction to { navigate(VoiceRoomRankRulePage()) }
            ),
            titleBarBackgroundColor = Color.Transparent
        ) {
            // weight(1f) gives the pager the height left under the title bar. Page 0 shows the
            // host category (0), and page 1 shows the wealth category (3).
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().weight(1f), userScrollEnabled = true) { idx ->
                when (idx) {
                    0 -> RankPeriodMemberList(page, CATEGORY_HOST)
                    1 -> RankPeriodMemberList(page, CATEGORY_WEALTH)
                    2 -> {
                        RelationBondRankContent(bond, Modifier.fillMaxSize())
                    }
                    3 -> {
                        GiftRankTabContent(page)
                    }
                    4 -> FamilyRankContent(modifier = Modifier.fillMaxSize())
                    else -> RankPeriodMemberList(page, CATEGORY_WEALTH)
                }
            }
        }
    }
}

/**
 * Embeddable variant: the caller supplies the model, and this composable draws its own scrolling
 * tab row above the pager.
 */
@Composable
fun VoiceRoomRankPageContent(
    model: VoiceRoomRankPageModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize(),
    ) {
        // remember keeps one relation model with its default period for as long as this composable
        // stays in the composition. Leaving and returning builds a new one.
        val relationBondModel = remember { RelationBondRankViewModel() }
        val tabs = rankTabLabels()
        // Page count follows tabs.size (5), so page indexes line up with tab positions.
        val pager = rememberPagerState(pageCount = { tabs.size })
        // The composition's scope carries the frame clock that the animated tab scroll needs;
        // its work ends when this composable leaves.
        val scope = rememberCoroutineScope()

        RankCategoryTabView(
            tabs,
            pager,
            scope,
            Modifier.height(38.dp)
        )

        // Here page changes only move the tab highlight; nothing in this composable reports them
        // to model.
        HorizontalPager(
            state = pager,
        ) { page ->
            when (page) {
                2 -> RelationBondRankContent(
                    relationBondModel,
                    Modifier.fillMaxSize()
                )
                3 -> GiftRankTabContent(model)
                4 -> FamilyRankContent(modifier = Modifier.fillMaxSize())
                // Tabs without a dedicated page fall back to the legacy member list (category 3 if unmapped)
                else -> RankPeriodMemberList(
                    model,
                    tabToLegacyCategory(page) ?: 3
                )
            }
        }
    }
}

@Composable
private fun GiftRankTabContent(model: VoiceRoomRankPageModel) {
    // Label order must match the pager below and giftSubToCategory: page 0 is charm (category 2),
    // page 1 is guard (category 1), and page 2 is gift star.
    val subTabs = listOf(
        stringResource(Res.string.charm_top_list),
        stringResource(Res.string.guard_top_list),
        stringResource(Res.string.gift_star_top_list),
    )
    // Use giftSubCategory (0=charm,1=guard,2=gift star) as single source of truth for pager
    val pagerState = rememberPagerState(
        initialPage = model.giftSubCategory,
        pageCount = { subTabs.size },
    )
    // Sync pager page changes to model
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            model.onGiftSubChanged(page)
        }
    }
    // Sync model changes to pager
    LaunchedEffect(model.giftSubCategory) {
        // The inequality check stops the two effects from feeding each other. After the pager
        // reports a page, the model already matches, so no scroll is issued.
        if (pagerState.currentPage != model.giftSubCategory) {
            pagerState.scrollToPage(model.giftSubCategory)
        }
    }

    Column(Modifier.fillMaxSize()) {
        // Gift sub-type tabs with reward button
        Box(Modifier.fillMaxWidth().padding(top = 4.dp)) {
            // Sub-tab taps jump with scrollToPage inside the model's viewModelScope, so the launch
            // is not tied to this composition.
            GiftSubTabView(
                subTabs, pagerState, model.viewModelScope,
                Modifier.align(Alignment.Center),
                tabWidth = 68.dp,
            )
            // Reward button: only visible on gift star tab
            if (model.giftSubCategory == 2) {
                // Opens the all-gifts page for the gift currently selected in the carousel.
                HostRankRewardButton(
                    modifier = Modifier.padding(top = 27.dp).align(Alignment.TopEnd),
                    text = "全部礼物",
                    background = listOf(ColorA(0x9399FA), ColorA(0xA67EEA)),
                    onClick = { navigate(GiftStarAllGiftsPage(model.giftStarGiftId)) },
                )
            }
        }

        // Swipeable content per sub-tab
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f)
        ) { page ->
            when (page) {
                // Pages 0 and 1 map through giftSubToCategory to charm (2) and guard (1).
                2 -> GiftStarRankContent(model)
                else -> RankPeriodMemberList(model, giftSubToCategory(page))
            }
        }
    }
}

// Period tabs over a pager of member lists; the pager and the model's current period are kept in sync.
@Composable
private fun RankPeriodMemberList(model: VoiceRoomRankPageModel, category: Int, previous: Boolean = false) {
    Box(Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val strings = hostRankPeriodTabs()
            // Three period titles: day, week and month. The pager starts from model.currentPeriod,
            // which every category shares, so a period chosen on one board is also applied to the
            // others.
            val titles = strings.map { it.let { resource -> stringResource(resource) } }
            val pagerState = rememberPagerState(initialPage = model.currentPeriod, pageCount = { titles.size })
            // Reports each page change to the model. The next effect scrolls back only when the
            // two differ, so they stay in step without looping.
            LaunchedEffect(pagerState) {
                snapshotFlow { pagerState.currentPage }
                    .collect { idx -> model.onPeriodChanged(idx) }
            }
            LaunchedEffect(model.currentPeriod) {
                if (pagerState.currentPage != model.currentPeriod)
                    pagerState.scrollToPage(model.currentPeriod)
            }
            Box(modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 12.dp)) {
                RankPeriodTabView(
                    category = category,
                    tabNames = titles,
                    pagerState = pagerState,
                    scope = rememberCoroutineScope(),
                    modifier = Modifier.align(Alignment.Center),
                )
            }
            // Each period page has its own RankMemberList. isActive is true only for the current
            // page, so only that page asks to refresh when it comes into view.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f),
            ) { page ->
                RankMemberList(model, category, page, isActive = pagerState.currentPage == page, previous = previous)
            }
        }
        // Hosts always get the reward button, even on the previous screen. Other categories get
        // the previous-period button only on the live board, with a gradient chosen per category.
        if (category == 0) {
            HostRankRewardButton(
                modifier = Modifier.padding(top = 40.dp).align(Alignment.TopEnd),
                text = "奖励",
                background = listOf(ColorA(0xE486FF), ColorA(0xBA95ED)),
                onClick = { navigate(VoiceRoomHostRankRewardPage()) },
            )
        } else if (!previous) {
            val colors = when (category) {
                2 -> listOf(ColorA(0xF88FE3), ColorA(0xD187E7))
                3 -> listOf(ColorA(0xFEB060), ColorA(0xD19469))
                else -> listOf(ColorA(0x76A1F5), ColorA(0x8180EB))
            }
            HostRankRewardButton(
                modifier = Modifier.padding(top = 40.dp).align(Alignment.TopEnd),
                text = "上期",
                background = colors,
                onClick = { navigate(VoiceRoomPreviousRankPage(category = category)) },
            )
        }
    }
}

@Composable
private fun RankMemberList(
    model: VoiceRoomRankPageModel,
    category: Int,
    periodType: Int,
    isActive: Boolean,
    previous: Boolean = false,
) {
    Column(Modifier.fillMaxSize()) {
        // Per-page state kept across recompositions: own rank, list rows, podium and host badges,
        // all filled by rankPageUpdate.
        val selfOnlineRank = remember { mutableStateOf<RoomOnlineRankMember?>(null) }
        val rankListItems = remember { mutableStateListOf<RoomOnlineRankMember>() }
        val topList = remember { mutableStateListOf<RoomOnlineRankMember>() }
        val hostRankBadgeDisplay = remember { mutableStateOf<PartyHostRankBadgeDisplay?>(null) }
        // A fresh paging state for each period, category and previous flag, so changing any of
        // them starts paging over.
        val dataBoxState = remember(periodType, category, previous) {
            TokenDataBoxState(1)
        }
        // Asks for a refresh each time this page becomes current, so coming back to a period
        // reloads it from the first page.
        LaunchedEffect(isActive) {
            if (isActive) {
                dataBoxState.startRefreshing()
            }
        }

        ListDataBox(
            modifier = Modifier.weight(1f),
            dataBoxState = dataBoxState,
            onRequest = { token ->
                // At most 27 entries are shown; later pages are not requested.
                if (!token.isNullOrEmpty() && rankListItems.size >= 27) {
                    TokenDataBoxResult.noMore
                } else {
                    // periodType picks the time type. Hosts use the host stone rank path. Every
                    // other category uses the diamond rank path with the category as rank_type
                    // and, on the previous screen, previous=true.
                    val timeType = hostRankPeriodRange(periodType)
                    val request = with(BaseAPI) {
                        if (category == 0) {
                            BaseAPI.path("v1/party_host_growth/host_stone_rank")
                                .addQuery("rank_time_type", timeType)
                                .getPage(token)
                        } else {
                            BaseAPI.path("v1/rank/diamond/list_ranks")
                                .addQuery("rank_time_type", timeType)
                                .addQuery("rank_type", category)
                                .apply {
                                    if (previous) {
                                        addQuery("previous", "true")
                                    }
                                }
                                .getPage(token)
                        }
                    }
                    // A missing result ends paging; rows already shown stay in place.
                    val data = request.requestAsObjectResultSafe<RoomOnlineRankMemberContainer>()?.data
                    if (data != null) {
                        // The state lists are changed on the main dispatcher, because the
                        // composition reads them. The result below reads the list size after this
                        // update.
                        withContext(Dispatchers.Main) {
                            rankPageUpdate(
                                data,
                                token,
                                rankListItems,
                                topList,
                                category,
                                selfOnlineRank,
                                hostRankBadgeDisplay
                            )
                        }
                        // For example, a first page of 30 leaves 27 rows, and paging stops even if
                        // pageMore is true.
                        rankListPageResult(rankListItems.size, data.pageMore, data.nextPageToken, 27)
                    } else {
                        TokenDataBoxResult.noMore
                    }
                }
            },
        ) {
            // The podium is the first lazy item, so it scrolls away together with the rows.
            item {
                rankMemberListHeader(
                    category,
                    model,
                    periodType,
                    topList,
                    hostRankBadgeDisplay
                )
            }
            // One row per filed member, by index; ranks 4 and down.
            items(rankListItems.size) {
                rankMemberListItem(category, rankListItems, periodType, model, it)
            }
        }

        // The own row is pinned under the list. Until a page brings selfRankItem, an empty
        // RoomOnlineRankMember is drawn. The host version is not clickable.
        if (category == 0) {
            val selfRankMember = selfOnlineRank.value ?: RoomOnlineRankMember()
            val hostBadge = hostRankBadgeDisplay.value
            HostRankSelfItem(
                selfRankMember,
                hostBadge,
                Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(start = 15.dp, top = 10.dp, end = 12.dp, bottom = 10.dp)
            )
        } else {
            // Non-host own row: showType 1 puts the gap line under the name, and a tap goes
            // through rankMemberClick, which does nothing while no member account is set.
            val selfRankMember = selfOnlineRank.value ?: RoomOnlineRankMember()
            RankMemberItem(
                selfRankMember,
                Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp))
                    .padding(horizontal = 15.dp, vertical = 10.dp).padding(bottom = 10.dp)
                    .noIndicationClickable {
                        rankMemberClick(model, category, selfOnlineRank)
                    },
                40.dp,
                rankMemberClassify(category),
                1,
            )
        }
    }
}

@Composable
private fun HostRankSelfItem(
    member: RoomOnlineRankMember,
    display: PartyHostRankBadgeDisplay?,
    modifier: Modifier = Modifier
) {
    // Scope for the spirit stone button. Work launched in it is cancelled when this row leaves the
    // composition.
    val coroutineScope = rememberCoroutineScope()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The rank image or number needs both a positive score and a positive rank; otherwise the
        // not-ranked label shows. For example, rank 5 with score 0 reads as not ranked.
        if (member.score > 0 && member.rank > 0) {
            Box(
                modifier = Modifier.size(24.dp, 26.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                when (member.rank) {
                    1 -> ResImage(Res.drawable.voiceRoom_rank_1)
                    2 -> ResImage(Res.drawable.voiceRoom_rank_2)
                    3 -> ResImage(Res.drawable.voiceRoom_rank_3)
                    else -> Text(
                        text = member.rank.toString(),
                        color = ColorA(0x999999),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        } else {
            Text(
                text = "未上榜",
                color = ColorA(0x999999),
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // 头像区域，右下角显示榜单徽章
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(52.dp),
            contentAlignment = Alignment.Center
        ) {
            // The wave ring appears only while the host is in a room. A missing account counts as
            // not in a room and gets the purple color.
            val waveColor = hostPartyWaveColor(member.account?.gender)
            val isInRoom = member.account?.isInRoom ?: false

            WaveRingDecoration(
                withWaveRing = isInRoom,
                waveColor = waveColor,
                bgColors = listOf(waveColor),
                size = 40.dp
            ) {
                CircleNetImage(
                    model = member.account?.avatar,
                    size = 40.dp
                )
            }

            // The 16 dp badge sits on the bottom-right corner of the 52 dp avatar box, and only
            // ranks 1 to 3 with an icon get one.
            HostRankAvatarBadge(
                rank = member.rank,
                display = display,
                badgeSize = 16.dp,
                modifier = Modifier.align(Alignment.BottomEnd)
            )
        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // vipType above 0 gives the VIP color and a shimmer; a zero or missing vipType gives
            // the plain dark text.
            val nameColor = if ((member.account?.vipType ?: 0) > 0) vipColor else color333
            Text(
                text = member.account?.name ?: "",
                modifier = if ((member.account?.vipType ?: 0) > 0) {
                    Modifier.shimmer(shimmer())
                } else {
                    Modifier
                },
                color = nameColor,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The gap line shows only for a positive scoreBehind. A rank of 0 or below reads as
            // the gap to getting onto the board, a real rank as the gap to the host above.
            if (member.scoreBehind > 0) {
                val tip = "距离${if (member.rank <= 0) "上榜" else "前一名"}还差${member.scoreBehind}灵石"
                Text(
                    text = tip,
                    modifier = Modifier.padding(top = 2.dp),
                    color = themeColorPurple,
                    fontSize = 11.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        Column(
            modifier = Modifier.padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A tap goes to the host's own room through onHostGetSpiritStoneClick, using this
            // row's scope.
            Text(
                text = "获取灵石",
                modifier = Modifier
                    .background(
                        color = themeColorPurple,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 12.dp, vertical = 6.dp)
                    .noIndicationClickable { onHostGetSpiritStoneClick(coroutineScope) },
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
            // A zero score hides the score line but keeps the button.
            if (member.score > 0) {
                HostRankSpiritStoneScore(
                    score = member.score,
                    modifier = Modifier.padding(top = 4.dp),
                    fontSize = 11.sp,
                    color = ColorA(0x999999)
                )
            }
        }
    }
}

/**
 * Default style of HostRankSpiritStoneScore, used as-is by list rows. The podium and the own row
 * override the size or color.
 */
private val HOST_RANK_SCORE_FONT = 12.sp

private val HOST_RANK_SCORE_COLOR = ColorA(0x6B7FD7)

/**
 * Ring geometry of RankTopAvatar: a 1 dp outer ring, a 6 dp gap, then a 2 dp inner ring. The empty
 * slot's image is pushed down by the gap plus 4 dp.
 */
private val HOST_RANK_AVATAR_PADDING = 6.dp

private val HOST_RANK_AVATAR_BORDER_WIDTH = 1.dp

/**
 * Top offset of the avatar under the crown: 22 dp for the 104 dp first-place avatar and 17 dp for
 * any other size. RankTopAvatar chooses by exact size equality.
 */
private val HOST_RANK_AVATAR_OFFSET_TOP_104 = 22.dp

private val HOST_RANK_AVATAR_OFFSET_TOP_DEFAULT = 17.dp

/**
 * The crown is laid over the top centre of the avatar slot, above the offset avatar.
 */
private val HOST_RANK_CROWN_SIZE = DpSize(width = 41.dp, height = 25.dp)

/**
 * Stone icon followed by the score and its unit word. Zero and negative scores are printed as
 * given, so callers decide whether to show the line.
 */
@Composable
private fun HostRankSpiritStoneScore(
    score: Int,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = HOST_RANK_SCORE_FONT,
    color: Color = HOST_RANK_SCORE_COLOR,
    fontWeight: FontWeight = FontWeight.SemiBold,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(
            res = Res.drawable.ic_room_growth_stone,
            modifier = Modifier.size(width = 14.dp, height = 13.dp),
        )
        Text(
            text = "${score}灵石",
            modifier = Modifier.padding(start = 2.dp),
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
        )
    }
}

/**
 * Podium avatar shared by the host and wealth boards: a ringed avatar with a double border, an
 * optional overlay and a crown. A null member gets the empty-account image with a border and no
 * crown.
 */
@Composable
private fun RankTopAvatar(
    member: RoomOnlineRankMember?,
    avatarSize: Dp,
    borderColor: Color,
    crownRes: DrawableResource,
    overlay: @Composable BoxScope.() -> Unit = {},
) {
    Box(contentAlignment = Alignment.TopCenter) {
        if (member != null) {
            // The top padding leaves room for the crown drawn over the top of the outer box.
            Box(
                modifier = Modifier
                    .padding(top = if (avatarSize == 104.dp) HOST_RANK_AVATAR_OFFSET_TOP_104 else HOST_RANK_AVATAR_OFFSET_TOP_DEFAULT)
                    .size(avatarSize),
                contentAlignment = Alignment.Center,
            ) {
                val account = member.account
                val waveColor = hostPartyWaveColor(account?.gender)
                WaveRingDecoration(
                    withWaveRing = member.account?.isInRoom.orFalse(),
                    waveColor = waveColor,
                    bgColors = listOf(waveColor),
                    size = avatarSize,
                ) {
                    // Modifier order draws the outer 1 dp ring first, then pads 6 dp, then draws
                    // the 2 dp inner ring, which gives two concentric rings with a gap.
                    CircleNetImage(
                        model = member.account?.avatar,
                        size = avatarSize,
                        modifier = Modifier
                            .border(
                                width = HOST_RANK_AVATAR_BORDER_WIDTH,
                                color = borderColor,
                                shape = CircleShape,
                            )
                            .padding(HOST_RANK_AVATAR_PADDING)
                            .border(
                                width = HOST_RANK_AVATAR_BORDER_WIDTH * 2,
                                color = borderColor,
                                shape = CircleShape,
                            ),
                    )
                }
                // overlay runs inside the avatar box, so BoxScope alignments such as BottomEnd
                // place a badge on the avatar's corner.
                overlay()
            }
            // Drawn after the avatar box, so the crown sits on top of it.
            ResImage(
                res = crownRes,
                modifier = Modifier
                    .size(HOST_RANK_CROWN_SIZE)
                    .align(Alignment.TopCenter),
            )
        } else {
            // Empty slot: the no-account image, bordered, with no wave ring, crown or overlay.
            ResImage(
                res = Res.drawable.ic_intimacy_no_account_avatar,
                modifier = Modifier
                    .padding(top = HOST_RANK_AVATAR_PADDING + 4.dp)
                    .size(avatarSize)
                    .border(
                        width = HOST_RANK_AVATAR_BORDER_WIDTH * 2,
                        color = borderColor,
                        shape = CircleShape,
                    ),
            )
        }
    }
}

// Podium of the top three hosts: second place on the left, first in the middle, third on the right.
@Composable
private fun HostRankTopThreeView(
    model: VoiceRoomRankPageModel,
    periodType: Int,
    members: List<RoomOnlineRankMember>,
    badgeDisplay: PartyHostRankBadgeDisplay?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .padding(bottom = 6.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Each slot reads its member by podium position with getOrNull, so a board with fewer than
        // three entries shows placeholders. Clicks pass category 0, so a host not in a room opens
        // the profile.
        HostRankTopItem(
            member = members.getOrNull(1),
            avatarSize = 77.dp,
            borderColor = 0x7EB8FF.ColorA(),
            crownRes = Res.drawable.ic_my_rank_crown_1,
            periodType = periodType,
            badgeDisplay = badgeDisplay,
            topPadding = 24.dp,
            modifier = Modifier.width(96.dp),
            onClick = {
                onRankMemberClick(model, members.getOrNull(1), 0)
            }
        )
        // First place sits in the middle with the largest avatar and no top padding, so it stands
        // above the side places.
        HostRankTopItem(
            member = members.getOrNull(0),
            avatarSize = 104.dp,
            borderColor = 0xFED530.ColorA(),
            crownRes = Res.drawable.ic_my_rank_crown_0,
            periodType = periodType,
            badgeDisplay = badgeDisplay,
            topPadding = 0.dp,
            modifier = Modifier.width(110.dp),
            onClick = {
                onRankMemberClick(model, members.getOrNull(0), 0)
            }
        )
        HostRankTopItem(
            member = members.getOrNull(2),
            avatarSize = 77.dp,
            borderColor = 0xFFC593.ColorA(),
            crownRes = Res.drawable.ic_my_rank_crown_2,
            periodType = periodType,
            badgeDisplay = badgeDisplay,
            topPadding = 24.dp,
            modifier = Modifier.width(96.dp),
            onClick = {
                onRankMemberClick(model, members.getOrNull(2), 0)
            }
        )
    }
}

// Lays out one ranked host entry: the avatar with its badge, a rank tag for the top ten,
// the name and the spirit stone score.
@Composable
private fun HostRankTopItem(
    member: RoomOnlineRankMember?,
    avatarSize: Dp,
    borderColor: Color,
    crownRes: DrawableResource,
    periodType: Int,
    badgeDisplay: PartyHostRankBadgeDisplay?,
    topPadding: Dp,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Badge size follows avatar size: 104 dp and up gives 44 dp, 77 dp and up gives 31 dp, smaller
    // gives 18 dp. The podium passes only 104 and 77.
    val avatarBadgeSize = when {
        avatarSize >= 104.dp -> 44.dp
        avatarSize >= 77.dp -> 31.dp
        else -> 18.dp
    }
    Column(
        modifier = modifier
            .padding(top = topPadding)
            .noIndicationClickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RankTopAvatar(
            member = member,
            avatarSize = avatarSize,
            borderColor = borderColor,
            crownRes = crownRes,
        ) {
            // A null member gives rank 0, for which hostRankBadgeIconUrl returns null, so an empty
            // slot shows no badge.
            HostRankAvatarBadge(
                rank = member?.rank ?: 0,
                display = badgeDisplay,
                badgeSize = avatarBadgeSize,
                modifier = Modifier.align(Alignment.BottomEnd)
            )
        }
        if (member != null && member.rank in 1..10) {
            HostRankTailLightTag(
                periodType = periodType,
                rank = member.rank,
                modifier = Modifier.padding(top = 6.dp),
                displayHeight = 22.dp
            )
        }
        // An empty slot shows the empty-value string as its name and no score line.
        val nickName = member?.account?.name ?: stringResource(Res.string.me_person_empty_value)
        val isVip = (member?.account?.vipType ?: 0) > 0
        Text(
            modifier = Modifier
                .padding(top = 4.dp)
                .then(if (isVip) Modifier.shimmer(shimmer()) else Modifier),
            text = nickName,
            color = if (isVip) vipColor else color333,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        member?.let {
            HostRankSpiritStoneScore(
                score = it.score,
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 10.sp,
            )
        }
    }
}

// This file holds part of the top-level code of VoiceRoomRankPage: the podium row of the wealth rank,
// which lays out the three ranked items and wires each one to its member click.
// Members used here, declared in other parts of the file:
//   private fun onRankMemberClick(model: VoiceRoomRankPageModel, member: RoomOnlineRankMember?, category: Int)
//   @Composable private fun WealthRankTopItem(member: RoomOnlineRankMember?, avatarSize: Dp, borderColor: Color, crownRes: DrawableResource, topPadding: Dp, modifier: Modifier, category: Int, badgeOverride: String?, onClick: () -> Unit)
@Composable
private fun WealthRankTopThreeView(
    model: VoiceRoomRankPageModel,
    topList: List<RoomOnlineRankMember>,
    category: Int = 3,
    badgeOverride: String? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .padding(bottom = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Unlike the host podium, clicks pass the real category, so on the guard board a tap on a
        // member not in a room does nothing.
        WealthRankTopItem(
            member = topList.getOrNull(1),
            avatarSize = 77.dp,
            borderColor = ColorA(0x7EB8FF),
            crownRes = Res.drawable.ic_my_rank_crown_1,
            topPadding = 24.dp,
            modifier = Modifier.width(96.dp),
            category = category,
            badgeOverride = badgeOverride,
            onClick = { onRankMemberClick(model, topList.getOrNull(1), category) },
        )
        WealthRankTopItem(
            member = topList.getOrNull(0),
            avatarSize = 104.dp,
            borderColor = ColorA(0xFED530),
            crownRes = Res.drawable.ic_my_rank_crown_0,
            topPadding = 0.dp,
            modifier = Modifier.width(110.dp),
            category = category,
            badgeOverride = badgeOverride,
            onClick = { onRankMemberClick(model, topList.getOrNull(0), category) },
        )
        WealthRankTopItem(
            member = topList.getOrNull(2),
            avatarSize = 77.dp,
            borderColor = ColorA(0xFFC593),
            crownRes = Res.drawable.ic_my_rank_crown_2,
            topPadding = 24.dp,
            modifier = Modifier.width(96.dp),
            category = category,
            badgeOverride = badgeOverride,
            onClick = { onRankMemberClick(model, topList.getOrNull(2), category) },
        )
    }
}

// Lays out the avatar, name, and badge or note of a top wealth-rank entry.
@Composable
private fun WealthRankTopItem(
    member: RoomOnlineRankMember?,
    avatarSize: Dp,
    borderColor: Color,
    crownRes: DrawableResource,
    topPadding: Dp,
    modifier: Modifier = Modifier,
    category: Int = 3,
    badgeOverride: String? = null,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier.padding(top = topPadding).noIndicationClickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RankTopAvatar(member, avatarSize, borderColor, crownRes)
        // vipType above 0 gives the VIP color; zero, negative or missing vipType falls back to the
        // dark text color.
        val titleColor: Color = member?.account?.vipType?.run {
            if (this > 0) {
                vipColor
            } else {
                darkTextColor
            }
        } ?: darkTextColor
        Text(
            text = member?.account?.name ?: stringResource(Res.string.me_person_empty_value),
            modifier = Modifier
                .padding(top = 4.dp)
                .then(
                    if ((member?.account?.vipType ?: 0) > 0) {
                        Modifier.shimmer(shimmer())
                    } else {
                        Modifier
                    }
                ),
            color = titleColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // A non-empty badgeOverride replaces the score line. Otherwise RankTopMemberBadge shows
        // the score and unit, for example 1200 with the charm unit on the charm board.
        if (member != null) {
            if (!badgeOverride.isNullOrEmpty()) {
                Text(
                    text = badgeOverride,
                    modifier = Modifier.padding(top = 2.dp),
                    color = middleTextColor,
                    fontSize = 10.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            } else {
                RankTopMemberBadge(category, member)
            }
        }
    }
}

// Draws one row of the host rank list, with the rank number, the wave-ringed
// avatar, the name and the tail light and score.
// hostPartyWaveColor and HostRankSpiritStoneScore are declared elsewhere in the file.
@Composable
private fun HostRankListItem(
    member: RoomOnlineRankMember,
    periodType: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 24 dp rank column keeps the names aligned whatever the rank's digit count.
        Text(
            text = member.rank.toString(),
            modifier = Modifier.width(24.dp),
            color = ColorA(0x999999),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(52.dp),
            contentAlignment = Alignment.Center
        ) {
            val waveColor = hostPartyWaveColor(member.account?.gender)
            // The wave ring appears only while the member is in a room, colored by gender.
            WaveRingDecoration(
                member.account?.isInRoom.orFalse(),
                waveColor,
                listOf(waveColor),
                40.dp
            ) {
                CircleNetImage(member.account?.avatar, 40.dp)
            }

        }
        // VIP names get the VIP colour and a shimmer
        val isVip = (member.account?.vipType ?: 0) > 0
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text =  member.account?.name ?: "",
                modifier = if (isVip) {
                    Modifier.shimmer(shimmer())
                } else {
                    Modifier
                },
                color = if (isVip) vipColor else color333,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Column(
            modifier = Modifier.padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The tail light tag is shown for ranks 1 to 10 only, and the score line only for a
            // positive score.
            if (member.rank in 1..10) {
                HostRankTailLightTag(periodType, member.rank, displayHeight = 20.dp)
            }
            if (member.score > 0) {
                HostRankSpiritStoneScore(
                    member.score,
                    Modifier.padding(top = 4.dp),
                )
            }
        }
    }
}

// Reward button for the host rank, drawn over the given background colors
// with the left corners rounded.
@Composable
private fun HostRankRewardButton(
    modifier: Modifier = Modifier,
    text: String,
    background: List<Color>,
    onClick: () -> Unit,
) {
    // Only the left corners are rounded. remember(onClick) reuses one wrapper lambda for as long
    // as the same onClick instance is passed.
    Text(
        text = text,
        modifier = modifier
            .background(
                background,
                RoundedCornerShape(topStart = 15.dp, bottomStart = 15.dp),
            )
            .noIndicationClickable(onClick = remember(onClick) { { onClick() } })
            .padding(start = 17.dp, top = 6.dp, end = 14.dp, bottom = 6.dp),
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

// Opens the host's own voice room: refuses while in someone else's room,
// reopens the floating room if it is the host's, otherwise goes to the entry page.
private fun onHostGetSpiritStoneClick(scope: CoroutineScope) {
    val currentRoom = VoiceRoomManager.chatRoom
    if (currentRoom != null && !currentRoom.mine) {
        toast(Res.string.voice_room_in_other_party)
        return
    }
    // An own room is reopened directly only while its floating icon is showing. An own room
    // without the icon, or no room at all, goes through the entry page.
    if (VoiceRoomManager.showFloatingIcon && currentRoom != null && currentRoom.mine) {
        VoiceRoomIMPage.start(currentRoom, true)
    } else {
        // The entry navigation runs in the row's composition scope, so it is cancelled if the row
        // leaves the composition first.
        scope.launch { MyVoiceRoomPage.navigateEntry() }
    }
}

/**
 * Pill strip for the gift sub-tabs. Taps jump with scrollToPage rather than an animated scroll,
 * and the gradient highlight follows pagerState.currentPage, so it also moves when the pager is
 * swiped.
 */
@Composable
private fun GiftSubTabView(
    tabNames: List<String>,
    pagerState: PagerState,
    scope: CoroutineScope,
    modifier: Modifier = Modifier,
    tabWidth: Dp = 80.dp
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Box(modifier = Modifier
            .height(30.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(13.dp)
            ), contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .border(
                        1.dp,
                        themeColorPurple,
                        RoundedCornerShape(20.dp)
                    ),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                tabNames.forEachIndexed { index, name ->
                    val isSelected = pagerState.currentPage == index
                    val gradient = if (isSelected) {
                        listOf(ColorA(0xA96BFF), ColorA(0x8B5CF6))
                    } else {
                        listOf(Color.Transparent, Color.Transparent)
                    }
                    val bgModifier = Modifier
                        .fillMaxHeight()
                        .width(tabWidth)
                        .background(
                            colors = gradient,
                            shape = RoundedCornerShape(20.dp),
                            orientation = 1
                        )
                    Box(
                        modifier = bgModifier.noIndicationClickable {
                            scope.launch { pagerState.scrollToPage(index) }
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = name,
                            color = if (isSelected) Color.White else ColorA(0x666666),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }

    }
}

/**
 * 榜单周期切换tab
 */
@Composable
private fun RankPeriodTabView(category: Int, tabNames: List<String>, pagerState: PagerState, scope: CoroutineScope, modifier: Modifier = Modifier) {
    // Charm (2) and guard (1) boards get separate chips, spaced 8 dp, filled when active and
    // outlined otherwise. Host and wealth boards get a white strip with a bordered row of 68 dp
    // tabs. Both animate the pager on a tap.
    if (category == 2 || category == 1) {
        // 类别为1或2时 采用横向间距排列的布局
        Row(
            modifier = modifier.height(26.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            tabNames.forEachIndexed { index, name ->
                val isActive = pagerState.currentPage == index
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .then(if (isActive) {
                            Modifier
                                .background(themeColorPurple, RoundedCornerShape(36.dp))
                        } else {
                            Modifier
                                .border(1.dp, lightTextColor, RoundedCornerShape(36.dp))
                        })
                        .noIndicationClickable { scope.launch { pagerState.animateScrollToPage(index) } }
                        .padding(horizontal = 7.dp, vertical = 4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = name,
                        color = if (isActive) Color.White else lightTextColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    } else {
        Box(
            modifier = modifier
                .height(30.dp)
                .background(Color.White, RoundedCornerShape(13.dp)),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .border(1.dp, themeColorPurple, RoundedCornerShape(20.dp)),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                tabNames.forEachIndexed { index, name ->
                    val isActive = pagerState.currentPage == index
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(68.dp)
                            .background(
                                if (isActive) listOf(ColorA(11103231), ColorA(9133302))
                                else listOf(Color.Transparent, Color.Transparent),
                                RoundedCornerShape(20.dp),
                                orientation = 1
                            )
                            .noIndicationClickable { scope.launch { pagerState.animateScrollToPage(index) } },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = name,
                            color = if (isActive) Color.White else ColorA(6710886),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

// Moves the period pager to the tapped tab.
private fun rankPeriodTabViewPageChange(
    scope: CoroutineScope,
    pagerState: PagerState,
    dayIndex: Int,
) {
    scope.launch { pagerState.animateScrollToPage(dayIndex) }
}

// Moves the sub pager to the tapped tab.
private fun rankPeriodTabViewSubTabChange(
    scope: CoroutineScope,
    subPagerState: PagerState,
    groupIndex: Int,
) {
    scope.launch { subPagerState.animateScrollToPage(groupIndex) }
}

@Composable
private fun RankTopMemberBadge(
    category: Int,
    member: RoomOnlineRankMember,
) {
    // For example, a score of 520 on the guard board reads 520 followed by the guard unit.
    val label = "${member.score}${rankScoreUnitLabel(category)}"
    Text(
        text = label,
        color = middleTextColor,
        fontSize = 10.sp,
        modifier = Modifier.padding(top = 2.dp),
    )
}

/**
 * 排名item
 */
@Composable
private fun RankMemberItem(
    rankItem: RoomOnlineRankMember,
    modifier: Modifier,
    avatarSize: Dp,
    classify: Int,
    showType: Int = 0
) {
    // showType 0 is a list row with the score or gap on the right. Any other value is the pinned
    // own row, which puts the gap line under the name and always shows the score on the right.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        //排名
        if (rankItem.score > 0) {
            // The rank icon or number needs a positive score. A zero score shows the not-ranked
            // label whatever the rank says.
            Box(
                modifier = Modifier.size(20.dp, 26.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                when (rankItem.rank) {
                    1 -> ResImage(Res.drawable.voiceRoom_rank_1)
                    2 -> ResImage(Res.drawable.voiceRoom_rank_2)
                    3 -> ResImage(Res.drawable.voiceRoom_rank_3)
                    else -> Text(
                        text = rankItem.rank.toString(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        color = middleTextColor
                    )
                }
            }
        } else {
            Text(
                text = "未上榜",
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = middleTextColor,
                textAlign = TextAlign.Center
            )
        }
        //头像
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(avatarSize),
            contentAlignment = Alignment.Center
        ) {
            // White background. No waveColor is passed, so the ring uses WaveRingDecoration's own
            // setting for it.
            WaveRingDecoration(
                withWaveRing = rankItem.account?.isInRoom.orFalse(),
                bgColors = listOf(Color.White),
                size = avatarSize
            ) {
                CircleNetImage(
                    rankItem.account?.avatar.orEmpty(),
                    avatarSize,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        // classify picks the unit word: 0 is guard, 1 charm, 4 gift, anything else wealth.
        // rankMemberClassify supplies 0, 1 or 3, and the gift-star list supplies 4.
        val scoreCustomizeClassify = when (classify) {
            0 -> "守护"
            1 -> "魅力"
            4 -> "礼物"
            else -> "财富"
        }
        // Guard (classify 0) has its own muted and highlight colors. Every other classify value
        // shares the second pair.
        val scoreColor: Color = when (classify) {
            0 -> 0xDBD0C6.ColorA()
            1 -> 0xC6C7DB.ColorA()
            3 -> 0xC6C7DB.ColorA()
            else -> 0xC6C7DB.ColorA()
        }
        val scoreColorImportant: Color = when (classify) {
            0 -> 0xFFCB41.ColorA()
            1 -> 0xD77AFF.ColorA()
            3 -> 0xD77AFF.ColorA()
            else -> 0xD77AFF.ColorA()
        }
        //昵称
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val userName = rankItem.account?.name ?: ""
                val nameColor = if ((rankItem.account?.vipType ?: 0) > 0)
                    vipColor
                else
                    darkTextColor
                val modifier = if ((rankItem.account?.vipType ?: 0) > 0)
                    Modifier.shimmer(shimmer())
                else
                    Modifier
                Text(
                    text = userName,
                    modifier = Modifier
                        .weight(1f)
                        .then(modifier),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    textAlign = TextAlign.Start,
                    color = nameColor
                )
            }
            // Own-row gap line. For example, rank 0 with scoreBehind 50 on the charm board reads
            // as 50 charm points short of getting onto the board.
            if (showType != 0) {
                val scoreText = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = middleTextColor,
                        )
                    ) {
                        append("距离" + (if (rankItem.rank <= 0) "上榜" else "前一名") + "还差")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = themeColorPurple,
                        )
                    ) {
                        append(rankItem.scoreBehind.toString() + scoreCustomizeClassify + "值")
                    }
                }
                Text(
                    text = scoreText,
                    maxLines = 1,
                    fontSize = 11.sp,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
        }
        if (showType == 0) {
            // A list row with no score shows the gap to the member above, but only when
            // scoreBehind is zero or more. A row with a score shows it with its unit, for example
            // 1200 followed by the charm unit word.
            if (rankItem.score <= 0) {
                if (rankItem.scoreBehind >= 0)
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    fontSize = 12.sp,
                                    color = scoreColor,
                                    fontWeight = FontWeight.Medium
                                )
                            ) {
                                append("距离前一名\n")
                            }
                            withStyle(
                                SpanStyle(
                                    fontSize = 12.sp,
                                    color = scoreColorImportant,
                                    fontWeight = FontWeight.SemiBold
                                )
                            ) {
                                append(rankItem.scoreBehind.toString())
                            }
                            withStyle(
                                SpanStyle(
                                    fontSize = 12.sp,
                                    color = scoreColor,
                                    fontWeight = FontWeight.Medium
                                )
                            ) {
                                append(scoreCustomizeClassify + "值")
                            }
                        },
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.End
                    )
            } else {
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                color = middleTextColor
                            )
                        ) {
                            append(rankItem.score.toString() + " ")
                        }
                        withStyle(
                            SpanStyle(
                                fontSize = 11.sp,
                                color = middleTextColor,
                            )
                        ) {
                            append(scoreCustomizeClassify + "值")
                        }
                    },
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.End
                )
            }
        } else {
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            color = middleTextColor
                        )
                    ) {
                        append(rankItem.score.toString() + " ")
                    }
                    withStyle(
                        SpanStyle(
                            fontSize = 11.sp,
                            color = middleTextColor
                        )
                    ) {
                        append(scoreCustomizeClassify + "值")
                    }
                },
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.End
            )
        }
    }
}

@Suppress("DEPRECATION")
@Composable
private fun GiftStarRankContent(
    model: VoiceRoomRankPageModel,
    previous: Boolean = false,
) {
    // Asks the model for the exhibition gifts once each time this content enters the composition.
    LaunchedEffect(Unit) {
        model.ensureGiftStarExhibitions()
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Top to bottom: gift carousel, side and period filters, then the member list filling the
        // rest.
        GiftStarExhibitionTopThreeView(model)
        GiftStarRankFilterTabs(model)
        Box(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Recreate the list whenever the gift, side, period or flag changes
            key(model.giftStarGiftId, model.giftStarSide, model.giftStarPeriod, previous) {
                // isActive is always true here, so the list refreshes as soon as a gift id is
                // present.
                GiftStarMemberList(
                    model,
                    model.giftStarGiftId,
                    model.giftStarSide,
                    model.giftStarPeriod,
                    previous,
                    true,
                )
            }
        }
    }
}

@Suppress("DEPRECATION")
@Composable
private fun GiftStarRankFilterTabs(
    model: VoiceRoomRankPageModel,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .padding(bottom = 12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Writing side or period on the model changes the key in GiftStarRankContent, which
        // rebuilds the member list for the new query.
        GiftStarSegmentedTabs(
            listOf("收礼榜", "送礼榜"),
            model.giftStarSide,
            { model.giftStarSide = it },
            Modifier.align(Alignment.Center),
        )
        // Week (0) and month (1), which giftStarTimeType sends as WEEK and MONTH.
        GiftStarOutlinedTabs(
            listOf(
                stringResource(Res.string.host_rank_weekly_total),
                stringResource(Res.string.host_rank_monthly_total),
            ),
            model.giftStarPeriod,
            { model.giftStarPeriod = it },
            Modifier.align(Alignment.CenterEnd),
        )
    }
}

// Two tab-strip composables for the voice room rank page:
// a segmented strip with vertical dividers, and an outlined strip with a pill-shaped
// highlight. Each takes the tab labels, the selected index and a selection callback.

/**
 * 礼物排行榜列表相关的「项目选择」样式
 */
@Composable
fun GiftStarSegmentedTabs(
    tabNames: List<String>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A 1 dp divider goes before every tab except the first. Selection shows only through text
    // alpha and weight.
    Row(
        modifier = modifier.height(30.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        tabNames.forEachIndexed { index, tabName ->
            if (index > 0) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .width(1.dp)
                        .height(12.dp)
                        .background(color333.copy(alpha = 0.25f))
                )
            }
            Text(
                text = tabName,
                modifier = Modifier.noIndicationClickable { onSelected(index) },
                color = if (index == selectedIndex) color333 else color333.copy(alpha = 0.4f),
                fontSize = 13.sp,
                fontWeight = if (index == selectedIndex) FontWeight.SemiBold else FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun GiftStarOutlinedTabs(
    tabNames: List<String>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // itemMinWidth serves only as the corner radius, which fully rounds the 28 dp strip and its
    // tabs.
    val itemMinWidth = 36.dp
    Row(
        modifier = modifier
            .height(28.dp)
            .background(
                color = Color.White.copy(alpha = 0.35f),
                shape = RoundedCornerShape(itemMinWidth)
            )
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        tabNames.forEachIndexed { index, tabName ->
            val selected = index == selectedIndex

            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(
                        color = if (selected) Color.White else Color.Transparent,
                        shape = RoundedCornerShape(itemMinWidth)
                    )
                    .noIndicationClickable { onSelected(index) }
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = tabName,
                    color = if (selected) color333 else color333.copy(alpha = 0.45f),
                    fontSize = 12.sp,
                    fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * 礼物之星：榜单成员列表（本期 / 上期），底部固定显示自己的排名。
 */
@Composable
fun GiftStarMemberList(
    model: VoiceRoomRankPageModel,
    giftId: String,
    side: Int,
    period: Int,
    previous: Boolean,
    isActive: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val selfRank = remember { mutableStateOf<RoomOnlineRankMember?>(null) }
        val rankItems = remember { library.extension.mutableStateListOf(emptyList<RoomOnlineRankMember>()) }
        // New paging state whenever period, gift, side or flag changes. With no gift id, the
        // initial refresh is turned off.
        val dataBoxState = remember(period, giftId, side, previous) {
            TokenDataBoxState(initialRefreshEnabled = giftId.isNotEmpty())
        }
        // Refreshes only when active and a gift id exists, and again whenever one of the query
        // inputs changes.
        LaunchedEffect(isActive, giftId, side, period, previous) {
            if (isActive && giftId.isNotEmpty()) {
                dataBoxState.startRefreshing()
            }
        }
        // The loader is remembered per query input, so ListDataBox keeps one function that
        // captures the current gift, side, period and flag.
        val onPageLoad: suspend (String?) -> TokenDataBoxResult = remember(
            giftId,
            side,
            period,
            previous,
            model,
            selfRank,
            rankItems,
        ) {
            { pageToken: String? ->
                if (giftId.isEmpty()) {
                    TokenDataBoxResult.noMore
                } else if (!pageToken.isNullOrEmpty() && rankItems.size >= 30) {
                    // 榜单最多 30 条，后续页不再请求
                    TokenDataBoxResult.noMore
                } else {
                    // giftStarRankType sends rank_type 1 for the sent side and 2 for the received
                    // side. The previous board adds period=previous.
                    val requestBuilder = BaseAPI.path("v1/rank/gift_star/list_ranks")
                        .addQuery("gift_id", giftId)
                        .addQuery("rank_type", giftStarRankType(side))
                        .addQuery("rank_time_type", giftStarTimeType(period))
                    if (previous) {
                        requestBuilder.addQuery("period", "previous")
                    }
                    val pagedRq = BaseAPI.getPage(requestBuilder, pageToken)
                    val response = pagedRq.requestAsObjectResultSafe<GiftStarRankContainer>()
                    val c = response?.data
                    if (c == null) {
                        TokenDataBoxResult.noMore
                    } else {
                        withContext(Dispatchers.Main) {
                            // 首页刷新时替换列表，翻页时追加
                            if (pageToken.isNullOrEmpty()) {
                                rankItems.clear()
                            }
                            rankItems.addAll(c.items)
                            // Unlike rankPageUpdate, every page overwrites the own rank, with null
                            // when the page has none.
                            selfRank.value = c.selfRankItem
                        }
                        // Paging stops once 30 or more rows are held, or when the server reports
                        // no more.
                        rankListPageResult(
                            rankItems.size,
                            c.pageMore,
                            c.nextPageToken,
                            30,
                        )
                    }
                }
            }
        }
        ListDataBox(
            items = rankItems,
            modifier = Modifier.weight(1f),
            dataBoxState = dataBoxState,
            onRequest = onPageLoad,
        ) { item ->
            val itemShape = if (rankItems.indexOf(item) == 0) {
                // Only the row equal to the first item, found with indexOf, gets rounded top
                // corners, so the rows read as one card.
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            } else {
                RoundedCornerShape(0.dp)
            }
            // Rows use classify 4 for the gift unit, and clicks pass category 2, so the guard rule
            // in onRankMemberClick never applies here.
            RankMemberItem(
                item,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)
                    .background(color = Color(0xB3FFFFFF), itemShape)
                    .padding(horizontal = 15.dp, vertical = 8.dp)
                    .noIndicationClickable { onRankMemberClick(model, item, 2) },
                48.dp,
                4,
            )
        }
        // Pinned own row in the own-row style. Until a page brings selfRankItem, an empty member
        // is drawn.
        val selfModel = selfRank.value ?: RoomOnlineRankMember()
        RankMemberItem(
            selfModel,
            Modifier
                .fillMaxWidth()
                .background(color = Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .padding(horizontal = 15.dp, vertical = 10.dp)
                .padding(bottom = 10.dp)
                .noIndicationClickable { giftStarMemberSelfClick(model, selfRank) },
            40.dp,
            4,
            1,
        )
    }
}

private fun giftStarMemberSelfClick(
    model: VoiceRoomRankPageModel,
    selfRank: MutableState<RoomOnlineRankMember?>,
) {
    val m = selfRank.value
    // Only a real user with a rank of 1 or more opens the detail, so the empty placeholder (rank 0)
    // and an unranked self are ignored.
    if (m != null && m.account != null && m.rank >= 1) {
        onRankMemberClick(model, m, 2)
    }
}

private fun giftStarMemberOf(state: MutableState<RoomOnlineRankMember?>): RoomOnlineRankMember? {
    return state.value
}

/**
 * Same path as a gift-star row tap: category 2, so a member not in a room opens the profile.
 */
private fun onGiftStarMemberClicked(model: VoiceRoomRankPageModel, state: MutableState<RoomOnlineRankMember?>) {
    onRankMemberClick(model, giftStarMemberOf(state), 2)
}

/**
 * For example, 5 gifts with selectedIndex 7 clamp to 4 and start at page 504. The pager then has 5
 * × 200 = 1000 pages, so there are about 100 loops on each side.
 */
fun giftStarCarouselStartPage(size: Int, selectedIndex: Int): Int {
    if (size <= 0) {
        return 0
    }
    val safeIndex = selectedIndex.coerceIn(0, size - 1)
    // Start many loops in so the carousel can be scrolled in both directions.
    return size * 100 + safeIndex
}

fun giftStarCarouselIndex(page: Int, size: Int): Int {
    if (size <= 0) {
        return 0
    }
    // The double modulo keeps the result between 0 and size - 1 even for negative pages. For
    // example, page -1 with 5 gifts gives ((-1 % 5) + 5) % 5 = 4.
    return ((page % size) + size) % size
}

/**
 * Picks the shortest way round the loop. For example, with size 5, current page 504 (index 4) and
 * target 0, delta is -4. That is below -2, so it becomes +1, and the result is page 505.
 */
private fun giftStarNearestPage(current: Int, targetIndex: Int, size: Int): Int {
    if (size <= 0) {
        return current
    }
    val currentIndex = giftStarCarouselIndex(current, size)
    var delta = targetIndex - currentIndex
    val half = size / 2
    if (delta > half) {
        delta -= size
    }
    if (delta < -half) {
        delta += size
    }
    return current + delta
}

@Composable
private fun GiftStarExhibitionTopThreeView(model: VoiceRoomRankPageModel) {
    val exhibitions = model.giftStarExhibitions
    val giftCount = exhibitions.size
    // An unknown or empty gift id gives -1, which is clamped to the first gift.
    val selectedGiftIndex = exhibitions.indexOfFirst { it.giftId == model.giftStarGiftId }.coerceAtLeast(0)
    // Key string of all gift ids, rebuilt only when the exhibition list object changes.
    val giftIdsKey = remember(exhibitions) { exhibitions.joinToString { it.giftId } }
    val startPage = giftStarCarouselStartPage(giftCount, selectedGiftIndex)
    // initialPage only counts on first composition. Later changes to the gift list go through the
    // next effect, and the page count is 200 copies of the list.
    val pagerState = rememberPagerState(
        initialPage = startPage,
        initialPageOffsetFraction = 0f
    ) {
        giftStarCarouselPageCount(giftCount)
    }
    val coroutineScope = rememberCoroutineScope()

    // When the set of gifts changes, jumps without animation to the selected gift in the middle
    // loop, so pages and indexes match the new list.
    LaunchedEffect(giftIdsKey) {
        if (giftCount <= 0) {
            return@LaunchedEffect
        }
        val safeIndex = exhibitions.indexOfFirst { it.giftId == model.giftStarGiftId }.coerceAtLeast(0)
        pagerState.scrollToPage(giftStarCarouselStartPage(giftCount, safeIndex))
    }

    LaunchedEffect(pagerState, giftCount) {
        if (giftCount <= 0) {
            return@LaunchedEffect
        }
        // settledPage changes only when a swipe comes to rest, so the gift selection does not
        // flicker through passing pages.
        snapshotFlow { pagerState.settledPage }
            .collect { settledPage ->
                val settledIndex = giftStarCarouselIndex(settledPage, giftCount)
                val selectedGiftId = exhibitions.getOrNull(settledIndex)?.giftId ?: return@collect
                // Skipping an unchanged id avoids a needless selectGiftStarGift call.
                if (selectedGiftId != model.giftStarGiftId) {
                    model.selectGiftStarGift(exhibitions[settledIndex])
                }

            }
    }

    // Follows a selection made elsewhere by scrolling to the nearest copy of the gift. It is
    // skipped while the user is scrolling, when the gift is not in the list, or when the gift is
    // already current.
    LaunchedEffect(model.giftStarGiftId, giftCount) {
        if (giftCount <= 0 || pagerState.isScrollInProgress) {
            return@LaunchedEffect
        }
        val targetIndex = exhibitions.indexOfFirst { it.giftId == model.giftStarGiftId }
        if (targetIndex < 0) {
            return@LaunchedEffect
        }
        val currentIndex = giftStarCarouselIndex(pagerState.currentPage, giftCount)
        if (currentIndex == targetIndex) {
            return@LaunchedEffect
        }
        pagerState.animateScrollToPage(giftStarNearestPage(pagerState.currentPage, targetIndex, giftCount))
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .height(176.dp)
            .padding(top = 12.dp, bottom = 6.dp)
    ) {
    }
}

@Composable
private fun Preview(){
    VoiceRoomRankPageContent()
}

private const val GiftStarSideCenterDistance = 0.74038464f

// Gift icon and name of one carousel entry; size, offset and ring color follow how close it is to the center
@Composable
private fun GiftStarExhibitionTopItem(
    item: GiftStarExhibitionItem?,
    centerFraction: Float,
    onClick: () -> Unit = {}
) {
    // centerFraction 1 is the centred item and 0 a side item. At 1 the icon is the full 104 dp, 14
    // dp lower and with the second border color. At 0.5 its size, offset and color lie halfway.
    val scale = lerp(GiftStarSideCenterDistance, 1f, centerFraction)
    val avatarSize = GiftStarCarouselCenterSize * scale
    val borderColor = lerp(ColorA(0xC5D4FF), ColorA(0xFED530), centerFraction)

    ColumnHorizontal(modifier = Modifier.noIndicationClickable(onClick = onClick)) {
        Box(
            modifier = Modifier
                .padding(top = GiftStarCarouselCenterOffset * centerFraction)
                .size(avatarSize)
                .border(1.dp, borderColor, CircleShape)
                .padding(6.dp)
                .border(2.dp, borderColor, CircleShape)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.85f)),
            contentAlignment = Alignment.Center
        ) {
            if (item != null) {
                // An exhibition without a gift icon loads an empty model; a null item shows the
                // no-account image.
                NetImage(item.gift?.icon ?: "", modifier = Modifier.fillMaxSize().padding(4.dp))
            } else {
                ResImage(
                    Res.drawable.ic_intimacy_no_account_avatar,
                    modifier = Modifier.fillMaxSize().clip(CircleShape)
                )
            }
        }
        val giftName = item?.gift?.name
        // A missing or empty gift name shows a fixed placeholder label.
        Text(
            text = if (giftName.isNullOrEmpty()) "礼物名称" else giftName,
            modifier = Modifier.padding(top = GiftStarCarouselNameGap),
            color = darkTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

// Helper functions that map gift and rank selector values to rank type, category and
// period codes.
internal const val GiftStarCarouselRepeat = 200

/**
 * For example, 5 gifts give 1000 pages. An empty list still gives one page, so the pager always
 * has a page.
 */
internal fun giftStarCarouselPageCount(itemCount: Int): Int =
	if (itemCount <= 0) 1 else itemCount * GiftStarCarouselRepeat

/**
 * The week choice (0) becomes range period 1 (last week); every other choice becomes 2 (last
 * month) for previousRankPeriodRange.
 */
private fun giftStarPreviousPeriodType(rankPeriodSelection: Int): Int =
	if (rankPeriodSelection == 0) 1 else 2

/**
 * The sent side (1) asks for rank_type 1; received and every other value ask for rank_type 2.
 */
private fun giftStarRankType(rankSubTabSelection: Int): Int =
	if (rankSubTabSelection == 1) 1 else 2

/**
 * Gift sub-page 1 is the guard category (1); page 0 and every other value are charm (2).
 */
private fun giftSubToCategory(giftSub: Int): Int = if (giftSub == 1) 1 else 2

/**
 * Board category to RankMemberItem classify: guard 1 becomes 0, wealth 3 stays 3, and charm, host
 * and any other become 1.
 */
private fun rankMemberClassify(category: Int): Int = when (category) {
	1 -> 0
	3 -> 3
	else -> 1
}

// A horizontally scrolling row of category tabs, each tab a clickable label
// that is highlighted while its page is current.
@Composable
private fun RankCategoryTabView(
    list : List<String> ,
    state : PagerState ,
    scope : CoroutineScope ,
    modifier : Modifier = Modifier) {
    // horizontalScroll lets the labels run past the row's width. Selection shows through size,
    // weight and color, and a tap animates the pager.
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()) ,
        horizontalArrangement = Arrangement.spacedBy(20.dp) ,
        verticalAlignment = Alignment.CenterVertically
    ) {
        list.forEachIndexed { index , s ->
            val selected = state.currentPage == index
            Box(modifier = Modifier.noIndicationClickable {
                scope.launch {
                    state.animateScrollToPage(index)
                }
            } , contentAlignment = Alignment.TopStart) {
                Column(
                    modifier = Modifier , verticalArrangement = Arrangement.Top ,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = s ,
                        color = if (selected) color333 else ColorA(0x666666) ,
                        fontSize = if (selected) 16.sp else 15.sp ,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium
                    )
                }
            }
        }
    }
}

// Top-three gift star carousel: a placeholder row while there is nothing to show,
// otherwise a pager that centres the current item and scrolls to a tapped side item.
@Composable
private fun BoxWithConstraintsScope.GiftStarTopThreeContent(
    itemCount: Int,
    topList: List<GiftStarExhibitionItem>,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    model: VoiceRoomRankPageModel
) {
    // Each page is a third of the width, and the side content padding is another third, so exactly
    // one page sits centred with one neighbour showing on each side.
    val topThreeItemWidth = maxWidth / 3

    // With no gifts, three fixed placeholders are drawn. The middle one gets centre fraction 1, so
    // it takes the full centre size.
    if (itemCount <= 0) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            repeat(3) { index ->
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopCenter
                ) {
                    GiftStarExhibitionTopItem(
                        null,
                        if (index == 1) 1f else 0f
                    )
                }
            }
        }
        return
    }

    // beyondViewportPageCount 2 keeps two extra pages composed on each side, beyond the ones in
    // view.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = topThreeItemWidth),
        pageSize = PageSize.Fixed(topThreeItemWidth),
        beyondViewportPageCount = 2,
        pageSpacing = 0.dp,
        verticalAlignment = Alignment.Top,
        userScrollEnabled = itemCount > 0
    ) { page ->
        val index = giftStarCarouselIndex(page, itemCount)
        val item = topList.getOrNull(index)
        // Distance of this page from the current scroll position, in pages, clamped to 1. For
        // example, current 504 with offset 0.3 gives 0.3 for page 504 and 0.7 for page 505.
        val pageOffset = abs(pagerState.currentPage - page + pagerState.currentPageOffsetFraction).coerceIn(0f, 1f)
        val alpha = 1f - pageOffset
        // zIndex(alpha) draws pages nearer the centre above those farther out when their icons
        // overlap.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(alpha),
            contentAlignment = Alignment.TopCenter
        ) {
            // A tap on a side page scrolls it to the centre. A tap on the centred page selects its
            // gift in the model, and a null item does nothing.
            val onItemClick = remember(pagerState, page, coroutineScope, item, model) {
                {
                    when {
                        page != pagerState.currentPage -> {
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(page)
                            }
                        }

                        item != null -> {
                            model.selectGiftStarGift(item)
                        }
                    }
                }
            }
            GiftStarExhibitionTopItem(
                item,
                alpha,
                onItemClick
            )
        }
    }
}
