/*
 * Renders the one-yuan or six-yuan new-user direct pack screen and runs its purchase.
 * NewUserDirectPackPage sends the entry event and picks a tier composable, which calls
 * NewUserDirectPackBgContent with the tier's artwork and prop slot count.
 * NewUserDirectPackBgContent loads the pack detail, splits the rewards into avatars and props with
 * resolveDirectPackRewards and ticks a countdown. The loaded product, avatar list and prop list
 * are MutableStates remembered per tier. The buy button and the reward preview taps share these
 * states, and both end in handleBuyClick. handleBuyClick either runs a supplied override or picks
 * a pay channel and calls startPurchase, which tracks, pays on Dispatchers.IO and shows the
 * success dialog on Main.
 */
package business.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import business.common.ActivityDataTrack
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import androidx.compose.ui.graphics.Color
import and.composeapp.generated.resources.bg_new_1_yuan
import and.composeapp.generated.resources.bg_new_6_yuan
import and.composeapp.generated.resources.bg_new_user_btn_purchase_1
import and.composeapp.generated.resources.bg_new_user_btn_purchase_6
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import platform.widget.NetImage
import business.home.model.PackExtra
import business.home.model.PackageDetailBean
import business.model.bean.ProductModel
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import business.account.model.singleton.AccountManager
import business.model.api.getNewUserPackDetailV2
import kotlinx.coroutines.delay
import library.extension.OnLaunch
import library.extension.orZero
import org.jetbrains.compose.resources.DrawableResource
import library.widget.image.ResImage
import and.composeapp.generated.resources.home_basic_gift_dialog_buyed
import androidx.compose.runtime.MutableState
import business.home.dialogs.showNewUserDirectPackPropPreviewDialog
import business.vip.model.PayInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.platform
import platform.util.defaultPayChannels
import platform.util.doPay
import platform.util.toast

/** 新人直购礼包页（1 元 / 6 元），默认 1 元礼包。 */
class NewUserDirectPackPage(
    private val packType: NewUserDirectPackType = NewUserDirectPackType.OneYuan,
) : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // Keyed on packType, so the entry event is sent once for each tier the page is composed
        // with, not on every recomposition.
        LaunchedEffect(packType) {
            ActivityDataTrack.trackEnterActivityPage(
                null,
                packType.exposureActivityName(),
                "resource_click",
                "mall",
                "mall",
            )
        }
        when (packType) {
            NewUserDirectPackType.OneYuan -> NewUserDirectPackOneYuanContent()
            NewUserDirectPackType.SixYuan -> NewUserDirectPackSixYuanContent()
        }
    }

    companion object {
        const val ROUTE = "newUserDirectPackPage"
        const val PackTypeOneYuan = 1
        const val PackTypeSixYuan = 6

        /**
         * Gives the number sent to getNewUserPackDetailV2 when the pack detail is loaded: OneYuan
         * becomes 1 and SixYuan becomes 6.
         */
        fun packTypeValue(type: NewUserDirectPackType): Int = when (type) {
            NewUserDirectPackType.OneYuan -> PackTypeOneYuan
            NewUserDirectPackType.SixYuan -> PackTypeSixYuan
        }

        const val OneYuanPackCode = "1yuanxinrenlibao"
        const val SixYuanPackCode = "6yuanxinrenlibao"
    }
}

// 设计稿尺寸 1125×2835 px
private const val PackBgWidthPx = 1125f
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
    NewUserDirectPackType.OneYuan -> "1元礼包"
    NewUserDirectPackType.SixYuan -> "6元礼包"
}

/** 礼包有效时长（毫秒），取自弹窗配置的注册窗口。 */
fun getNewUserDirectPackValidMillis(): Long = resolvedNewUserDirectPackPopupConfig().registerWindowMs()

private const val PreviewRemainMs = 1_142_916L * 1_000L

/**
 * Same value as getNewUserDirectPackValidMillis. With no positive register window configured,
 * registerWindowMs falls back to 14 days, which is 1,209,600,000 ms.
 */
internal fun getPackValidMillis(): Long = getNewUserDirectPackValidMillis()

/** 1 元礼包内容。 */
@Composable
fun NewUserDirectPackOneYuanContent(onBuyClick: (() -> Unit)? = null) {
    // bottomPropsPackId 2 becomes the prop list limit in resolveDirectPackRewards, which matches
    // the two cells the prop row draws for this tier.
    NewUserDirectPackBgContent(
        packType = NewUserDirectPackType.OneYuan,
        bgRes = Res.drawable.bg_new_1_yuan,
        buyBtnRes = Res.drawable.bg_new_user_btn_purchase_1,
        bottomPropsPackId = 2,
        onBuyClick = onBuyClick,
    )
}

@Composable
fun NewUserDirectPackSixYuanContent(onBuyClick: (() -> Unit)? = null) {
    // bottomPropsPackId 3 limits the props to three, the slot count of the six-yuan prop row.
    NewUserDirectPackBgContent(
        packType = NewUserDirectPackType.SixYuan,
        bgRes = Res.drawable.bg_new_6_yuan,
        buyBtnRes = Res.drawable.bg_new_user_btn_purchase_6,
        bottomPropsPackId = 3,
        onBuyClick = onBuyClick,
    )
}

/** 头像类奖励格子：图标在上，右上角为时长角标，标题在下。 */
@Composable
fun NewUserDirectPackAvatarCell(
    item: DirectPackRewardItem?,
    cellSizeDp: Int = 110,
    onClick: ((DirectPackRewardItem, String) -> Unit)? = null,
) {
    val shape = RoundedCornerShape(10.dp)
    val cell = cellSizeDp.dp
    val title = formatDirectPackRewardTitle(item)
    // A null item or a missing handler gives a plain Modifier. The cell still renders but ignores
    // taps, and the handler receives the same title that is drawn under the icon.
    val clickMod = if (item != null && onClick != null) {
        Modifier.noIndicationClickable { onClick(item, title) }
    } else {
        Modifier
    }
    Column(
        modifier = Modifier.then(clickMod),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(cell)
                .clip(shape)
                .background(PropSlotBgColor),
            contentAlignment = Alignment.TopStart,
        ) {
            NetImage(
                url = item?.product?.icon,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                placeColor = PropSlotBgColor,
            )
            // A missing item counts as 0 days, and formatDurationBadge turns 0 into null, so no
            // badge is drawn. For example, 7 days shows as 7天 in the top-right corner.
            formatDurationBadge(item?.durationDays ?: 0)?.let { badge ->
                Text(
                    text = badge,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp)
                        .background(DurationBadgeBg, RoundedCornerShape(10.dp))
                        .padding(horizontal = 4.dp, vertical = 1.dp),
                    color = DurationBadgeText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        // Fixed to the cell width and one line, so a long name is ellipsized instead of widening
        // the column.
        Text(
            text = title,
            modifier = Modifier.width(cell),
            color = RewardNameColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** 道具行：默认间距两件 44dp，其余 14dp；三件时中间一件上移。 */
@Composable
fun NewUserDirectPackPropRow(
    props: List<DirectPackRewardItem>,
    slotCount: Int,
    cellSizeDp: Int = 80,
    itemGapDp: Int? = null,
    onItemClick: ((DirectPackRewardItem, String) -> Unit)? = null,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // The row always draws slotCount cells. Props beyond slotCount are dropped here, and
        // missing ones come back as null from getOrNull as empty cells, so with slotCount 3 and
        // two props the third cell is empty.
        val items = props.take(slotCount)
        // An explicit itemGapDp wins even when it is 0. Only null falls back to 44 dp for two
        // slots or 14 dp otherwise.
        val gapDp = itemGapDp ?: if (slotCount == 2) 44 else 14
        repeat(slotCount) { index ->
            if (index > 0) {
                Spacer(modifier = Modifier.width(gapDp.dp))
            }
            // In a three-cell row the middle cell, index 1, is raised 8 dp above its neighbours.
            val offsetY = if (slotCount == 3 && index == 1) Modifier.offset(y = (-8).dp) else Modifier
            NewUserDirectPackPropCell(
                item = items.getOrNull(index),
                modifier = offsetY,
                cellSizeDp = cellSizeDp,
                onClick = onItemClick,
            )
        }
    }
}

/**
 * One reward as drawn and tracked. durationDays 0 means no duration badge, and genderType 1 and 2
 * are the 男 and 女 variants that resolveGenderType assigns, with 0 meaning neither. subType 4 marks
 * an avatar and 3 a frame, and it also picks the tracking type. sort orders items within their
 * group.
 */
data class DirectPackRewardItem(
    val product: ProductModel,
    val durationDays: Int,
    val genderType: Int,
    val subType: Int,
    val sort: Int,
)

@Composable
fun NewUserDirectPackPropCell(
    item: DirectPackRewardItem?,
    modifier: Modifier = Modifier,
    cellSizeDp: Int = 80,
    onClick: ((DirectPackRewardItem, String) -> Unit)? = null,
) {
    val cellSize = cellSizeDp.dp
    val rewardTitle = formatDirectPackRewardTitle(item)
    Column(
        modifier = modifier.then(
            if (item != null && onClick != null) {
                // Same tap rule as the avatar cell: only a real item with a handler is clickable,
                // and it passes the drawn title.
                Modifier.noIndicationClickable(onClick = { onClick(item, rewardTitle) })
            } else {
                Modifier
            }
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(cellSize)
                .clip(RoundedCornerShape(8.dp))
                .background(PropSlotBgColor),
            contentAlignment = Alignment.Center
        ) {
            // Unlike the avatar cell, the icon is inset 6 dp and fitted rather than cropped, over
            // a transparent placeholder.
            NetImage(
                url = item?.product?.icon,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(6.dp),
                placeColor = Color.Transparent,
                contentScale = ContentScale.Fit,
            )
            formatDurationBadge(item?.durationDays ?: 0)?.let { badgeText ->
                Text(
                    text = badgeText,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(3.dp)
                        .background(DurationBadgeBg, RoundedCornerShape(10.dp))
                        .padding(horizontal = 3.dp, vertical = 1.dp),
                    color = DurationBadgeText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = rewardTitle,
            modifier = Modifier.width(cellSize),
            color = RewardNameColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Splits the pack rewards into avatars (subType 4, at most two, ordered by gender)
 * and the remaining props (frames first), limited to [propSlotCount].
 */
fun resolveDirectPackRewards(
    detail: PackageDetailBean?,
    propSlotCount: Int,
): Pair<List<DirectPackRewardItem>, List<DirectPackRewardItem>> {
    // A null detail yields two empty lists, which leaves the prop row showing only empty cells.
    if (detail == null) return emptyList<DirectPackRewardItem>() to emptyList()
    val productMap = detail.product_map.orEmpty()
    val rewards = buildDirectPackRewardItems(productMap, detail.pack?.packExtras.orEmpty())
    // Avatars sort by gender (1, then 2, then others), then by sort, and only the first two are
    // kept. Example: female sort 1, male sort 5 and genderless sort 0 give male sort 5, then
    // female sort 1, and the genderless one is dropped.
    val avatars = rewards
        .filter { it.subType == 4 }
        .sortedWith(
            compareBy<DirectPackRewardItem> { avatarGenderOrder(it) }
                .thenBy { it.sort }
        )
        .take(2)
    // Every non-avatar reward is a prop, with frames (subType 3) first and each group ordered by
    // sort. Example: subType 1 sort 0 and subType 3 sort 2 put the frame first, then the list is
    // cut to propSlotCount.
    val props = rewards
        .filter { it.subType != 4 }
        .sortedWith(
            compareBy<DirectPackRewardItem> { if (it.subType == 3) 0 else 1 }
                .thenBy { it.sort }
        )
        .take(propSlotCount)
    return avatars to props
}

private fun buildDirectPackRewardItems(
    productMap: Map<String, ProductModel>,
    extras: List<PackExtra>,
): List<DirectPackRewardItem> {
    // When extras exist they decide which products appear and in what order. An extra whose code
    // is null, empty or absent from productMap is skipped.
    return if (extras.isNotEmpty()) {
        extras.mapNotNull { extra ->
            val code = extra.code?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            val product = productMap[code] ?: return@mapNotNull null
            // Extra fields override the product's only when set: a positive subType, a positive
            // duration or an explicit gender 1 or 2. Otherwise the subType, amount and name of the
            // product are used.
            DirectPackRewardItem(
                product = product,
                durationDays = resolveDurationDays(extra.duration, product.amount),
                genderType = resolveGenderType(extra.genderType, product.name),
                subType = if (extra.subType > 0) extra.subType else product.subType,
                sort = extra.sort,
            )
        }
    } else {
        // Without pack extras every product is shown, in map order.
        productMap.values.mapIndexed { index, product ->
            DirectPackRewardItem(
                product = product,
                durationDays = resolveDurationDays(0, product.amount),
                genderType = resolveGenderType(0, product.name),
                subType = product.subType,
                sort = index,
            )
        }
    }
}

/**
 * Gives the reward type string sent with each reward grant event. Any unlisted subType, such as 0
 * or 2, is reported as ticket.
 */
internal fun directPackRewardTrackType(subType: Int): String {
    return when (subType) {
        1 -> "badge"
        3 -> "frame"
        4 -> "avatar"
        6 -> "theme"
        13, 18 -> "bubble"
        else -> "ticket"
    }
}

/**
 * Example: duration 0 with amount 30 gives 30 days. Amount 500 or 0 gives 0, so no badge is shown.
 */
private fun resolveDurationDays(packDuration: Int, productAmount: Int): Int {
    return when {
        packDuration > 0 -> packDuration
        productAmount in 1..366 -> productAmount
        else -> 0
    }
}

/**
 * An explicit pack gender wins. Otherwise the name is checked for 男 before 女, so a name containing
 * both gets 1.
 */
private fun resolveGenderType(packGender: Int, name: String): Int {
    return when {
        packGender == 1 || packGender == 2 -> packGender
        name.contains("男") -> 1
        name.contains("女") -> 2
        else -> 0
    }
}

/**
 * Sort key that puts genderType 1 first, then 2, then every other value.
 */
private fun avatarGenderOrder(item: DirectPackRewardItem): Int {
    return when (item.genderType) {
        1 -> 0
        2 -> 1
        else -> 2
    }
}

internal fun formatDurationBadge(days: Int): String? {
    return if (days > 0) "${days}天" else null
}

@Composable
private fun formatDirectPackRewardTitle(item: DirectPackRewardItem?): String {
    // A null item gives an empty title. Only avatars (subType 4) get the gender-aware title, and
    // other rewards use the product name as is.
    val product = item?.product ?: return ""
    if (item.subType == 4) {
        return formatAvatarRewardTitle(product, item.genderType)
    }
    return product.name
}

@Composable
private fun formatAvatarRewardTitle(product: ProductModel, genderType: Int): String {
    val productName = product.name
    if (productName.isEmpty()) return ""
    // Removes the gender words and every space from the name, and keeps the full name if nothing
    // is left. Example: Knight 男 with genderType 1 gives Knight(男), while the name 男 strips to
    // empty, falls back to 男 and gives 男(男).
    val roleName = productName
        .replace("小哥哥", "")
        .replace("小妹妹", "")
        .replace("男", "")
        .replace("女", "")
        .replace(" ", "")
        .trim()
        .ifEmpty { productName }
    val genderLabel = when (genderType) {
        1 -> "男"
        2 -> "女"
        else -> ""
    }
    return if (genderLabel.isNotEmpty()) "$roleName($genderLabel)" else roleName
}

// Background content of the direct pack page: banner, countdown bar, reward rows,
// buy button, rules and footer text stacked over the background image.
@Composable
fun NewUserDirectPackBgContent(
    packType: NewUserDirectPackType,
    bgRes: DrawableResource,
    buyBtnRes: DrawableResource,
    bottomPropsPackId: Int,
    onBuyClick: (() -> Unit)? = null,
    avatars: List<DirectPackRewardItem>? = null,
    props: List<DirectPackRewardItem>? = null,
    remainingPackMillis: Long? = null,
) {
    // The page passes its pack type, artwork and prop slot count (2 for 1 yuan, 3 for 6 yuan);
    // previews pass reward lists and a fixed remaining time instead of loading them.
    val type = packType
    val onBuy = onBuyClick
    val resource = bgRes
    // The gap goes to the prop row. One-yuan rows get no extra spacing and six-yuan rows get 20.
    val itemGap = when (type) {
        NewUserDirectPackType.OneYuan -> 0
        NewUserDirectPackType.SixYuan -> 20
    }
    val resource1 = buyBtnRes
    // The buy and preview handlers launch the payment in this scope. Leaving composition cancels
    // the scope together with any coroutine started in it.
    val dialogScope = rememberCoroutineScope()
    // Prefer the account time's creation stamp, fall back to the account's own created_at
    val createdAt = AccountManager.account.time?.createdAt.orZero().takeIf { it > 0L }
        ?: AccountManager.account.created_at.orZero()
    // Reading its value below recomposes the countdown bar on each tick.
    val remainingMsState = rememberSaveable {
        // The parameter remainingPackMillis shadows the top-level function of the same name, so
        // the function is called by its package-qualified name. A preview value passed in is used
        // as is, and rememberSaveable restores the saved value instead of recomputing it.
        mutableStateOf(remainingPackMillis ?: business.home.remainingPackMillis(createdAt))
    }
    // These three states are keyed on type.ordinal. Switching type resets both reward lists and
    // clears the pack product until the next load.
    val avatarRewardsState = remember(type.ordinal) { mutableStateOf(avatars ?: emptyList()) }
    // Holds the pack product to buy. It stays null until the detail loads, so an early buy tap
    // shows the home_basic_gift_dialog_buyed toast instead of paying.
    val dialogItemState = remember(type.ordinal) { mutableStateOf<ProductModel?>(null) }
    val propRewardsState = remember(type.ordinal) { mutableStateOf(props ?: emptyList()) }
    // Passing either reward list turns on preview mode. The countdown does not tick and no detail
    // request is made, so the passed lists stay as given.
    val usePreviewData = avatars != null || props != null

    // Countdown ticking once per second until the pack expires
    LaunchedEffect(createdAt, usePreviewData) {
        if (usePreviewData) return@LaunchedEffect
        // The value is recomputed from createdAt on each tick rather than reduced by 1000, so it
        // does not depend on how many ticks have run; an expired pack starts no ticking at all.
        while (remainingMsState.value > 0L) {
            delay(1000L)
            remainingMsState.value = business.home.remainingPackMillis(createdAt)
        }
    }

    OnLaunch(type) {
        if (usePreviewData) return@OnLaunch
        // packTypeValue sends 1 or 6 to the request. A null response or null data leaves a null
        // product and two empty reward lists.
        val data = getNewUserPackDetailV2(NewUserDirectPackPage.packTypeValue(type))?.data
        // An already bought or in-progress pack is no longer offered
        dialogItemState.value = if (data?.has_buy == true || data?.processing == true) null else data?.pack
        // bottomPropsPackId is used here as the prop list limit, the same 2 or 3 that the prop row
        // gets as slotCount, so the loaded list never has more props than drawn cells.
        val (avatarList, propList) = resolveDirectPackRewards(data, bottomPropsPackId)
        avatarRewardsState.value = avatarList
        propRewardsState.value = propList
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The sections below are separate Columns stacked in this Box over the background. Each
        // one is pushed down by an empty spacer whose aspect ratio comes from designTopAspectRatio
        // with a design offset of 24, 278, 544 or 694.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // 1125 / 2835 = 0.3968254, the design canvas proportion, so the image height follows
            // the screen width and the design-offset spacers line up with the artwork.
            ResImage(
                res = resource,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.3968254f),
                contentScale = ContentScale.FillBounds,
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 保留边距用的空白，不加任何内容
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(designTopAspectRatio(24.0f)),
                )
                NewUserDirectPackCountdownBar(
                    remainMs = remainingMsState.value,
                    modifier = Modifier
                        .fillMaxWidth(),
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // 保留边距用的空白，不加任何内容
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(designTopAspectRatio(278.0f)),
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // remember is keyed on type.ordinal like the states it captures. A tier
                        // change therefore rebuilds the lambda around the new states instead of
                        // keeping the old ones.
                        NewUserDirectPackAvatarRow(
                            avatars = avatarRewardsState.value,
                            onItemClick = remember(type.ordinal, onBuy, dialogScope) {
                                { item, title ->
                                    openRewardPreview(
                                        type,
                                        onBuy,
                                        dialogItemState,
                                        dialogScope,
                                        avatarRewardsState,
                                        propRewardsState,
                                        item,
                                        title
                                    )
                                }
                            },
                        )
                        Spacer(modifier = Modifier.height(22.dp))
                        // Here itemGap is never null, so the one-yuan row gets a 0 dp gap instead
                        // of the row's 44 dp default.
                        NewUserDirectPackPropRow(
                            props = propRewardsState.value,
                            slotCount = when (type) {
                                NewUserDirectPackType.OneYuan -> 2
                                NewUserDirectPackType.SixYuan -> 3
                            },
                            itemGapDp = itemGap,
                            onItemClick = remember(type.ordinal, onBuy, dialogScope) {
                                { item, title ->
                                    openRewardPreview(
                                        type,
                                        onBuy,
                                        dialogItemState,
                                        dialogScope,
                                        avatarRewardsState,
                                        propRewardsState,
                                        item,
                                        title
                                    )
                                }
                            },
                        )
                    }
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // 保留边距用的空白，不加任何内容
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(designTopAspectRatio(544.0f)),
                )
                // The button runs handleBuyClick with the same states as the reward previews, so
                // both paths buy the same loaded product.
                ResImage(
                    res = resource1,
                    modifier = Modifier
                        .size(width = 185.dp, height = 57.dp)
                        .aspectRatio(BuyBtnAspectRatio)
                        .noIndicationClickable(
                            onClick = remember(onBuy, dialogScope, type.ordinal) {
                                {
                                    handleBuyClick(
                                        onBuy,
                                        dialogItemState,
                                        dialogScope,
                                        type,
                                        avatarRewardsState,
                                        propRewardsState
                                    )
                                }
                            },
                        ),
                    contentScale = ContentScale.FillBounds,
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 保留边距用的空白，不加任何内容
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(designTopAspectRatio(694.0f)),
                )

                val horizontalPadding = 28.dp

                NewUserDirectPackRulesBody(
                    type = type,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = horizontalPadding),
                )
            }

            // Aligned to the bottom edge of the Box rather than placed in a section Column, so it
            // overlays the lower end of the stacked content.
            Text(
                text = "最终解释权归示例app所有",
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                color = RuleFooterTextColor,
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
            )
        }
    }

}

// Purchase flow, buy click handler and reward preview opener of the new-user direct pack page.
private fun startPurchase(
    scope: CoroutineScope,
    product: MutableState<ProductModel?>,
    type: NewUserDirectPackType,
    avatars: MutableState<List<DirectPackRewardItem>>,
    props: MutableState<List<DirectPackRewardItem>>,
    index: Int,
) {
    // Reads the product again rather than relying on the check in handleBuyClick. On platforms
    // other than iOS the channel picker runs in between, and the load effect can set the state to
    // null.
    val currentProduct = product.value
    if (currentProduct == null || currentProduct.id.isEmpty()) {
        toast(Res.string.home_basic_gift_dialog_buyed)
        return
    }
    // Tracking and payment run on Dispatchers.IO, and the success dialog is switched back to Main
    // below.
    scope.launch(Dispatchers.IO) {
        // index comes from the channel picker, or is 0 on iOS. channel.first is the value passed
        // to tracking and to doPay.
        val channel = defaultPayChannels()[index]
        val activityName = type.exposureActivityName()
        // Uses the product code, or the id when the code is blank. The same fallback gives the id
        // of each reward grant below.
        val productCode = currentProduct.code.ifBlank { currentProduct.id }
        // price / 100 is reported as cashAmountYuan in the confirm, success and failure events
        // alike.
        val amount = currentProduct.price / 100
        ActivityDataTrack.trackNewUserPackConfirmBuy(
            activityName = activityName,
            itemId = productCode,
            itemName = currentProduct.name,
            cashAmountYuan = amount,
            payChannel = channel.first,
        )
        doPay(
            productModel = currentProduct,
            channel = channel.first,
            source = "新人直购礼包",
            onCallback = { code, error, data ->
                val payInfo = data as? PayInfo
                // Prefer the pay token, fall back to the order id
                val orderId = payInfo?.token.orEmpty().ifBlank { payInfo?.id.orEmpty() }
                // 1 means the payment succeeded
                if (code == 1) {
                    // On success, each avatar and prop currently held in the states gets its own
                    // grant event before the success action runs.
                    ActivityDataTrack.trackNewUserPackPurchaseSuccess(
                        activityName = activityName,
                        itemId = productCode,
                        itemName = currentProduct.name,
                        cashAmountYuan = amount,
                        payChannel = channel.first,
                        orderId = orderId,
                    )
                    (avatars.value + props.value).forEach { item ->
                        ActivityDataTrack.trackNewUserPackRewardGrant(
                            activityName = activityName,
                            rewardType = directPackRewardTrackType(item.subType),
                            rewardId = item.product.code.ifBlank { item.product.id },
                            rewardName = item.product.name,
                            rewardValue = item.product.originalPrice,
                            validityDays = item.durationDays,
                        )
                    }
                    // PurchaseSuccessAction is suspending and shows a dialog, so it runs in a new
                    // coroutine on Dispatchers.Main in the same scope.
                    scope.launch(Dispatchers.Main) {
                        PurchaseSuccessAction(type, avatars, props)(this)
                    }
                } else {
                    // Any code other than 1 counts as a failure and is reported with that code and
                    // the error.
                    ActivityDataTrack.trackNewUserPackPaymentFail(
                        activityName = activityName,
                        itemId = productCode,
                        itemName = currentProduct.name,
                        cashAmountYuan = amount,
                        payChannel = channel.first,
                        status = code,
                        err = error,
                    )
                }
            },
        )
    }
}

/**
 * A non-null canUpgradeAction replaces the purchase: it is invoked and nothing else runs.
 * Otherwise a null product or an empty id shows the home_basic_gift_dialog_buyed toast. With a
 * product, non-iOS platforms first ask for a pay channel, and iOS pays with channel index 0.
 */
internal fun handleBuyClick(
    canUpgradeAction: (() -> Unit)?,
    product: MutableState<ProductModel?>,
    scope: CoroutineScope,
    type: NewUserDirectPackType,
    avatars: MutableState<List<DirectPackRewardItem>>,
    props: MutableState<List<DirectPackRewardItem>>,
) {
    if (canUpgradeAction != null) {
        canUpgradeAction.invoke()
        return
    }
    val currentProduct = product.value
    if (currentProduct == null || currentProduct.id.isNullOrEmpty()) {
        toast(Res.string.home_basic_gift_dialog_buyed)
        return
    }

    if (platform.os != "iOS") {
        showPayChannels { index ->
            startPurchase(scope, product, type, avatars, props, index)
        }
    } else {
        startPurchase(scope, product, type, avatars, props, 0)
    }
}

/**
 * The dialog's purchase action calls handleBuyClick with the same states, so buying from a preview
 * works like the page's buy button. headwearPreviewUrl receives the reward title and is shown as
 * the prop name, with the product name used when it is blank.
 */
internal fun openRewardPreview(
    type: NewUserDirectPackType,
    canUpgradeAction: (() -> Unit)?,
    product: MutableState<ProductModel?>,
    scope: CoroutineScope,
    avatars: MutableState<List<DirectPackRewardItem>>,
    props: MutableState<List<DirectPackRewardItem>>,
    item: DirectPackRewardItem,
    headwearPreviewUrl: String,
) {
    showNewUserDirectPackPropPreviewDialog(
        propName = headwearPreviewUrl.ifBlank { item.product.name },
        propIconUrl = item.product.icon,
        packType = type,
        onPurchase = {
            handleBuyClick(
                canUpgradeAction = canUpgradeAction,
                product = product,
                scope = scope,
                type = type,
                avatars = avatars,
                props = props,
            )
        },
    )
}
