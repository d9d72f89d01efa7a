package business.home

import and.composeapp.generated.resources.Res
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import and.composeapp.generated.resources.bg_new_1_yuan
import and.composeapp.generated.resources.bg_new_6_yuan
import and.composeapp.generated.resources.bg_new_user_btn_purchase_1
import and.composeapp.generated.resources.bg_new_user_btn_purchase_6

// 设计稿尺寸 1125×2835 px
private const val PackBgWidthPx = 1125f
/**
 * Width to height is 1125 / 2835 ≈ 0.397, so the background keeps this ratio when scaled.
 */
private const val PackBgHeightPx = 2835f

// 倒计时
private const val CountdownTopDesignDp = 24f
private val CountdownTextColor = Color(0xFFFFE99D)

// 奖励内容区
private const val RewardContentTopDesignDp = 278f
private val RewardNameColor = Color(0xFF273F9E)
private val PropSlotBgColor = Color(0xFFFFE8C2)
private val DurationBadgeBg = Color(0xFFFFD966)
private val DurationBadgeText = Color(0xFF71350D)

// 紫色蒙版长宽比
private const val PurpleMaskAspectRatio = 10.615385f

// 规则区
private const val RulesTopDesignDp = 694f
private val RuleBodyTextColor = Color(0xFF2E2A9D)
internal val RuleFooterTextColor = Color(0xFF8B9AD6)

// 购买按钮
internal const val BuyBtnAspectRatio = 4f
private const val BuyBtnTopDesignDp = 544f

/** 礼包档位对应的埋点活动名称。 */
fun NewUserDirectPackType.exposureActivityName(): String = when (this) {
    // These strings are sent as the exposure activity name, so renaming them splits the tracked
    // data.
    NewUserDirectPackType.OneYuan -> "1元礼包"
    NewUserDirectPackType.SixYuan -> "6元礼包"
}

/** 礼包有效时长（毫秒），取自弹窗配置的注册窗口。 */
fun getNewUserDirectPackValidMillis(): Long = registerWindowMs(resolvedNewUserDirectPackPopupConfig())

/**
 * Written as seconds times 1000: 1,142,916,000 ms, about 13 days 5 hours 28 minutes.
 */
private const val PreviewRemainMs = 1_142_916L * 1_000L

/**
 * Delegates to the public getter, so both read the same popup configuration.
 */
internal fun getPackValidMillis(): Long = getNewUserDirectPackValidMillis()

/** 1 元礼包内容。 */
@Composable
fun NewUserDirectPackOneYuanContent(onBuyClick: (() -> Unit)? = null) {
    NewUserDirectPackBgContent(
        packType = NewUserDirectPackType.OneYuan,
        bgRes = Res.drawable.bg_new_1_yuan,
        buyBtnRes = Res.drawable.bg_new_user_btn_purchase_1,
        bottomPropsPackId = 2,
        onBuyClick = onBuyClick,
    )
}

/**
 * Same layout as the 1 yuan pack; only the images and the props pack id (3) differ.
 */
@Composable
fun NewUserDirectPackSixYuanContent(onBuyClick: (() -> Unit)? = null) {
    NewUserDirectPackBgContent(
        packType = NewUserDirectPackType.SixYuan,
        bgRes = Res.drawable.bg_new_6_yuan,
        buyBtnRes = Res.drawable.bg_new_user_btn_purchase_6,
        bottomPropsPackId = 3,
        onBuyClick = onBuyClick,
    )
}
