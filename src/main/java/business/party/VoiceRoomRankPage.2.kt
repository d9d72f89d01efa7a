package business.party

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
import androidx.compose.runtime.Composable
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
import platform.util.yesterdayTimeRange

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
/**
 * Tab indices and category values are separate numberings: TAB_WEALTH is 1 but CATEGORY_WEALTH is
 * 3, so convert between them with tabToLegacyCategory.
 */
private const val TAB_HOST = 0
private const val TAB_WEALTH = 1
private const val TAB_RELATION = 2
private const val TAB_GIFT = 3
private const val TAB_FAMILY = 4
private val GiftStarCarouselCenterSize = 104.dp
private val GiftStarCarouselCenterOffset = 14.dp
private val GiftStarCarouselNameGap = 6.dp

private const val HOST_RANK_TOP10_LIMIT = 10
private const val GIFT_STAR_SIDE_RECV = 0
private const val GIFT_STAR_SIDE_SEND = 1

/** 主持 Tab → 主持分类，财富 Tab → 财富分类，其余无对应分类 */
private fun tabToLegacyCategory(tab: Int): Int? = when (tab) {
    TAB_HOST -> CATEGORY_HOST
    TAB_WEALTH -> CATEGORY_WEALTH
    else -> null
}

/**
 * Host, wealth and any unknown category all share the wealth label.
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
 * The indices match the order of hostRankPeriodTabs: daily, weekly, monthly.
 */
private fun hostRankPeriodRange(periodType: Int): String = when (periodType) {
    0 -> "DAY"
    1 -> "WEEK"
    else -> "MONTH"
}

/**
 * Gender 1 is cyan. Null or any other value is purple.
 */
private fun hostPartyWaveColor(gender: Int?): Color = when (gender) {
    1 -> themeColorCyan
    else -> themeColorPurple
}

private fun previousRankTitleRes(category: Int) =
    when (category) { CATEGORY_CHARM -> Res.string.charm_top_list; CATEGORY_GUARD -> Res.string.guard_top_list; else -> Res.string.wealth_top_list }

/** 0=昨日，1=上周（周一起算），其余=上月 */
private fun previousRankPeriodRange(period: Int): LongRange {
    val today = timeInfo()
    // todayMs is today's midnight, so both weekly bounds fall on 00:00.
    val todayMs = timeMillis(today.year, today.month, today.dayOfMonth)
    return when (period) {
        0 -> yesterdayTimeRange
        1 -> {
            // Assumes dayOfWeek counts Sunday as 1, so Monday steps back 0 days and Sunday steps
            // back 6. Any other numbering would shift the week start.
            val mondayMs = todayMs - ((today.dayOfWeek + 5) % 7) * 86_400_000L
            val start = mondayMs - 7 * 86_400_000L
            // The range is half-open and ends just before this Monday 00:00, so the subtitle's
            // range.last shows the previous Sunday at 23:59.
            start..<mondayMs
        }
        else -> {
            // One millisecond before the 1st of this month is the last moment of last month.
            // Reading its year and month also rolls January back to December of the prior year.
            val monthEnd = timeMillis(today.year, today.month, 1) - 1L
            val endInfo = timeInfo(monthEnd)
            val monthStart = timeMillis(endInfo.year, endInfo.month, 1)
            monthStart..monthEnd
        }
    }
}

private fun previousRankPeriodRangeText(period: Int): String {
    val range = previousRankPeriodRange(period)
    return "(${time2Date(range.first, "yyyy.MM.dd HH:mm")}–${time2Date(range.last, "yyyy.MM.dd HH:mm")})"
}

private fun hostRankBadgeIconUrl(rank: Int, badgeDisplay: PartyHostRankBadgeDisplay?): String? {
    // Badges exist only for ranks 1 to 3, and an empty icon URL counts as no badge.
    if (badgeDisplay == null || rank !in 1..3) return null
    val url = if (rank == 1) badgeDisplay.championBadgeIcon else badgeDisplay.top3BadgeIcon
    return url.takeIf { it.isNotEmpty() }
}

private const val VOICE_ROOM_RANK_TOP_COUNT = 3
private const val VOICE_ROOM_RANK_MAX_COUNT = 30
/**
 * TOP_COUNT plus LIST_COUNT equals MAX_COUNT (3 + 27 = 30).
 */
private const val VOICE_ROOM_RANK_LIST_COUNT = 27

internal fun takeRankListItems(
    source: List<RoomOnlineRankMember>,
    currentSize: Int,
    maxCount: Int,
): List<RoomOnlineRankMember> {
    // For example, maxCount 27 with 20 already loaded takes at most 7. A full or overfull list
    // gets nothing.
    val remain = maxCount - currentSize
    if (remain <= 0) return emptyList()
    return source.take(remain)
}

/** 列表达到 maxCount 条后不再翻页 */
private fun rankListPageResult(
    listSize: Int,
    pageMore: Boolean,
    nextPageToken: String?,
    maxCount: Int,
): TokenDataBoxResult = when {
    // This is checked before pageMore, so a full list stops paging even when the server reports
    // more.
    listSize >= maxCount -> TokenDataBoxResult.noMore
    pageMore -> TokenDataBoxResult(pageMore, nextPageToken)
    else -> TokenDataBoxResult.noMore
}

private fun onRankMemberClick(model: VoiceRoomRankPageModel, member: RoomOnlineRankMember?, category: Int) {
    val account = member?.account ?: return
    if (account.isInRoom && !account.nowRoomId.isNullOrEmpty()) {
        VoiceRoomManager.validateStart(model.viewModelScope, account.nowRoomId!!) {
            VoiceRoomIMPage.checkAndStart(account.nowRoomId!!)
        }
    } else if (category != CATEGORY_GUARD) {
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
    // A non-empty gift id switches to gift-star mode, which overrides category for the background,
    // title and period subtitle.
    val giftStarPrevious = giftStarGiftId.isNotEmpty()
    // viewModel runs the initializer only once per key, so every argument is part of the key.
    // Leaving one out would reuse a model built for different arguments.
    val modelKey = "voice_room_previous_rank_${category}_${initialPeriod}_${giftStarGiftId}_${giftStarSide}_$giftStarPeriod"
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
                // These fields are set inside the initializer, so they are in place before the
                // model is returned and read.
                this.giftStarGiftId = giftStarGiftId
                this.giftStarSide = giftStarSide
                this.giftStarPeriod = giftStarPeriod
            }
        },
    )

    // The background image is drawn first, and the transparent scaffold and top bar let it show
    // through.
    Box(Modifier.fillMaxSize()) {
        ResImage(
            if (giftStarPrevious || category == CATEGORY_CHARM) Res.drawable.bg_rank_charm
            else if (category == CATEGORY_GUARD) Res.drawable.bg_rank_guard
            else Res.drawable.bg_rank_wealth,
            Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        Scaffold(
            topBarTitle = stringResource(
                if (giftStarPrevious) Res.string.gift_star_top_list
                else previousRankTitleRes(category)
            ),
            topBarSubTitle = previousRankPeriodRangeText(
                if (giftStarPrevious) giftStarPreviousPeriodType(model.giftStarPeriod)
                else model.currentPeriod
            ),
            topBarColor = Color.Transparent,
            topBarRight = {},
            backgroundColor = Color.Transparent,
        ) {
            if (giftStarPrevious) {
                GiftStarRankContent(model, true)
            } else {
                RankPeriodMemberList(model, category, true)
            }
        }
    }
}
