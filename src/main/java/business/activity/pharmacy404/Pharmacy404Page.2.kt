/*
 * Holds the fixed values of the pharmacy 404 page: design-draft offsets, background pixel sizes,
 * aspect ratios, colours, guide strings, tab icon pairs, and preview sample data for night guests
 * and exchange cards. Two pure formatters turn a remaining time in milliseconds into countdown
 * text, one down to minutes and one down to hours. Every top-level declaration except
 * PHARMACY_404_PAGE_KEY is private, so the rest can be read only inside this file.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_404_potion_A
import and.composeapp.generated.resources.ic_404_potion_B
import and.composeapp.generated.resources.ic_404_potion_C
import and.composeapp.generated.resources.ic_404_potion_abnormal
import and.composeapp.generated.resources.ic_404_tab_btn_1_off
import and.composeapp.generated.resources.ic_404_tab_btn_1_on
import and.composeapp.generated.resources.ic_404_tab_btn_2_off
import and.composeapp.generated.resources.ic_404_tab_btn_2_on
import and.composeapp.generated.resources.ic_404_tab_btn_3_off
import and.composeapp.generated.resources.ic_404_tab_btn_3_on
import androidx.compose.ui.unit.dp
import library.extension.ColorA
import org.jetbrains.compose.resources.DrawableResource

/** 访客周期：一周（毫秒） */
private const val Pharmacy404VisitorWeekMs: Long = 7L * 24L * 60L * 60L * 1000L

/**
 * A single line with no explicit breaks, unlike FormulaGuideTextContent.
 */
private const val GuideTextContent = "这是药房最厉害的药剂师，快向他求教，获取原液吧！ 有概率出特殊原液X哦"
/**
 * The two \n escapes split this text into three lines.
 */
private const val FormulaGuideTextContent = "原液两两之间可配制成不同药水\nX可和任意一种原液可合成变异药水\n合成的药水可开启对应宝箱"

private val GuideTextColor = ColorA(0xFFF7D8)

private val Pharmacy404TabAspect = 3.1960785f

private val Pharmacy404AskBtnAspect = 2.5555556f

/**
 * The only value here not marked private, so other files can read this page key.
 */
const val PHARMACY_404_PAGE_KEY = "pharmacy404Page"

/** 交易所 tab 的下标 */
private const val EXCHANGE_TAB_INDEX = 2

/** Tab 区距设计稿顶部的距离 */
private val TabTopDesignDp = 176.dp
/**
 * The design-draft top offsets rise in order: tabs at 176, guide text at 524, formula guide at
 * 811, dispense board at 883 and potion boxes at 1474.
 */
private val GuideTextTopDesignDp = 524.dp
private val FormulaGuideTextTopDesignDp = 811.dp
private val DispenseBoardTopDesignDp = 883.dp

/**
 * Width and height pairs for five backgrounds, in pixels as the names state. Bg2 is 1124 wide
 * while the other four are 1125.
 */
private val Bg1WidthPx = 1125f
private val Bg1HeightPx = 3084f
private val Bg2WidthPx = 1124f
private val Bg2HeightPx = 3000f
private val Bg3WidthPx = 1125f
private val Bg3HeightPx = 1422f
private val Bg4WidthPx = 1125f
private val Bg4HeightPx = 3033f
private val Bg5WidthPx = 1125f
private val Bg5HeightPx = 2532f

private val UpdateOrderBgAspect = 3.8841465f

/**
 * Pairs with TotalAskProgressIdle to colour the active and idle parts of the total-ask progress.
 */
private val TotalAskProgressActive = ColorA(0xFFE082)

private val PotionBoxTopDesignDp = 1474.dp

private val ExchangeBoardAspect = 4.236559f

/** 交易所 sub_tab 选中底色 */
private val ExchangeSubTabSelectedBg = ColorA(0xE49E42)

private val ExchangeOnlyCanTradeText = ColorA(0xFFE6CA)

private val ExchangeOnlyCanTradeCheckBg = ColorA(0xFFEABF)

private val ExchangeOnlyCanTradeCheckMark = ColorA(0x5C3A1A)

private val ExchangeMineStatusSelected = ColorA(0xF5C84A)
private val ExchangeTradeCardBgTop = ColorA(0xFFD9BB)
private val ExchangeTradeCardBgMid = ColorA(0xFFE9D4)
private val ExchangeTradeCardBgBottom = ColorA(0xFFECD9)
private val ExchangeTradeTitleColor = ColorA(0x714621)
private val ExchangeTradeTimeColor = ColorA(0x714621)
private val ExchangeTradeBtnBg = ColorA(0x6E301D)

/**
 * Three tabs, each with an on and an off icon. The third entry sits at index 2, the value of
 * EXCHANGE_TAB_INDEX.
 */
private val Pharmacy404Tabs = listOf(
    Pharmacy404Tab(Res.drawable.ic_404_tab_btn_1_on, Res.drawable.ic_404_tab_btn_1_off),
    Pharmacy404Tab(Res.drawable.ic_404_tab_btn_2_on, Res.drawable.ic_404_tab_btn_2_off),
    Pharmacy404Tab(Res.drawable.ic_404_tab_btn_3_on, Res.drawable.ic_404_tab_btn_3_off),
)

/** 预览：晚间客人 */
private val Pharmacy404NightGuestPreviewNpcs = listOf(
    Pharmacy404NightGuestNpc(
        needs = listOf(
            Pharmacy404NightGuestNeed("x2", Res.drawable.ic_404_potion_A),
        ),
        showDetailLabel = true,
    ),
    Pharmacy404NightGuestNpc(
        needs = listOf(
            Pharmacy404NightGuestNeed("x2", Res.drawable.ic_404_potion_B),
            Pharmacy404NightGuestNeed("x2", Res.drawable.ic_404_potion_C),
        ),
    ),
    Pharmacy404NightGuestNpc(
        needs = listOf(
            Pharmacy404NightGuestNeed("x2", Res.drawable.ic_404_potion_abnormal),
        ),
        isAbnormal = true,
    ),
)

/** 预览：交易所示例卡片 */
private val Pharmacy404ExchangeTradePreviewItems = listOf(
    Pharmacy404ExchangeTradeItemData(
        userName = "用户昵称",
        timeText = "8月21日 17:53",
        title = "A换B！拜托拜托",
        offerText = "原液A x1",
        wantText = "原液B x1",
    ),
    Pharmacy404ExchangeTradeItemData(
        userName = "用户昵称",
        timeText = "8月21日 17:53",
        title = "A换B！拜托拜托",
        offerText = "原液A x1",
        wantText = "原液B x1",
    ),
)

/**
 * Pairs the on and off drawables of one tab.
 */
private data class Pharmacy404Tab(
    val onIcon: DrawableResource,
    val offIcon: DrawableResource,
)

/** visitor 模式 NPC 突入动画时长（毫秒） */
private const val NightGuestNpcFadeMs = 360

/** visitor 模式 NPC 设计稿宽高比（750×1000） */
private val NightGuestNpcAspect = 750f / 1000f

/** visitor 模式气泡宽高比 */
private val NightGuestBubbleAspect = 1.3975904f

/** 需求数量不足时的颜色 */
private val SettlementNeedShortage = ColorA(0xFF5A5A)

/** 卖出按钮：未交齐时的底色 */
private val SettlementSellBtnBg = ColorA(0xC8C4B8)

/** 卖出按钮：交齐时的底色 */
private val SettlementSellBtnReadyBg = ColorA(0xFAD784)

/** 卖出按钮文字 */
private val SettlementBtnText = ColorA(0x5C4A39)

/** 交易所 sub_tab 底板 */
private val ExchangeSubTabTrackBg = ColorA(0x764C0C)

/** 交易所 sub_tab 未选中文案 */
private val ExchangeSubTabIdleText = ColorA(0xE6BA91)

/** 交易所仅看可交易：未勾选框 */
private val ExchangeOnlyCanTradeUncheck = ColorA(0xFFFFFF)

/** 交易状态未选中文案 */
private val ExchangeMineStatusIdle = ColorA(0xE6E0D4)

private val TotalAskProgressIdle = ColorA(0xFFFFFF)

/**
 * Three label colours for the total-ask entries: active, idle and claimed.
 */
private val TotalAskLabelActive = ColorA(0xF6C85A)
private val TotalAskLabelIdle = ColorA(0xE8E0D4)
private val TotalAskLabelClaimed = ColorA(0xB8AFA3)

/**
 * Splits the time into days, hours and minutes by integer division. For example, 90_061_000 ms
 * gives 90061 s, which is 1 day with 3661 s left, then 1 hour with 61 s left, then 1 minute, so
 * the result is "1天1时1分". Leftover seconds are dropped.
 */
private fun formatPharmacy404CountdownDhm(remainingMs: Long): String {
    // Clamping after the division turns any negative remainder into 0, so an expired countdown
    // reads "0天0时0分".
    var s = (remainingMs / 1000L).coerceAtLeast(0L)
    val day = s / 86_400L
    s %= 86_400L
    val hour = s / 3_600L
    s %= 3_600L
    val minute = s / 60L
    return "${day}天${hour}时${minute}分"
}

/** 剩余时间按天 + 小时 */
private fun formatPharmacy404CountdownDh(remainingMs: Long): String {
    // Works like the minute formatter but stops at hours. 90_061_000 ms gives "1天1小时", and
    // anything under an hour is dropped, so 3_599_000 ms reads "0天0小时".
    var s = (remainingMs / 1000L).coerceAtLeast(0L)
    val day = s / 86_400L
    s %= 86_400L
    val hour = s / 3_600L
    return "${day}天${hour}小时"
}
