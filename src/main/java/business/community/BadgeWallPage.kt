/*
 * Renders the badge wall for one account and links each badge to its detail screen. The page
 * builds a BadgeWallViewModel from the account id, and BadgeWallContent reads that model's
 * profile, counts, worn previews and badge lists to lay out a header, three level-privilege medals
 * and grids of catalog badges. Internal helpers join catalog, bag and wear lists by badge id into
 * display rows and per-scene worn previews, and derive ownership from expiry and held levels.
 * Results returned from the detail page and the wear-manage page reload the model, and
 * navigateToBadgeDetail fetches wall data in a suspend call before switching to Main to navigate.
 */
package business.community

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import platform.pop
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.activity_restricted
import and.composeapp.generated.resources.badge_area
import and.composeapp.generated.resources.badge_expire_in_days
import and.composeapp.generated.resources.badge_not_owned
import and.composeapp.generated.resources.badge_scene_community
import and.composeapp.generated.resources.badge_scene_party
import and.composeapp.generated.resources.badge_wall
import and.composeapp.generated.resources.badges
import and.composeapp.generated.resources.badgewall_background
import and.composeapp.generated.resources.current_possess
import and.composeapp.generated.resources.damie_hot
import and.composeapp.generated.resources.manage
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.community.model.BadgeModel
import business.community.model.BagBadgeModel
import business.community.model.WearBadgeItem
import business.community.model.api.MallApi
import business.community.model.isSystemDefaultBadge
import business.me.LevelPrivilegePage
import business.me.activeGrowthDisplayLevel
import business.me.getCharmLevelLargeIc
import business.me.getRichLevelLargeIc
import business.me.model.ProfileWearBadge
import business.message.room.voice.getActiveUpgradeBg
import business.model.api.UserApi
import business.model.bean.Account
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.BorderStyle
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.OnFirstLaunch
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.OnNavigationResult
import platform.navigate
import platform.setStatusAndNavigationBar
import platform.util.currentTimeMillis
import platform.util.thinkingTrackDataParam
import platform.util.time2Date
import platform.widget.NetImage

/**
 * Route screen for one account's wall; accountId is its only input and is passed to the view model
 * factory.
 */
class BadgeWallPage(
    val accountId: String,
) : RouteScreen() {
    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        // viewModel caches by store owner, so the initializer runs only the first time and later
        // recompositions reuse that model.
        val viewModel: BadgeWallViewModel = viewModel(
            factory = viewModelFactory {
                initializer {
                    BadgeWallViewModel(accountId)
                }
            },
        )
        BadgeWallContent(viewModel)
    }

    companion object {
        /**
         * route is a getter that returns this constant, so every wall page instance reports the
         * same route.
         */
        const val ROUTE = "badgeWallPage"
        const val HTML_TAG = "badgeWall"
    }
}

/** 已点亮的等级特权勋章数（富豪/魅力/成长，等级 > 0 即点亮） */
internal fun countLitLevelMedals(account: Account?): Int {
    // A null account or null rich/charm info counts as level 0 and adds nothing, so the result
    // ranges from 0 to 3. For example, rich 5, charm 0 and growth 2 give 2.
    var c = 0
    if ((account?.richInfo?.richLevel ?: 0) > 0) c++
    if ((account?.charmInfo?.charmLevel ?: 0) > 0) c++
    if (((account?.activeGrowthDisplayLevel()) ?: 0) > 0) c++
    return c
}

/** 已点亮数 = 已点亮等级特权勋章 + 当前拥有的 type 1/2 商品勋章 */
internal fun countLitBadgeWall(
    account: Account?,
    badges: List<BadgeModel>?,
    bags: List<BagBadgeModel>?,
): Int {
    // Counts only type 1 or 2 badges that have a bag entry and are owned now. For example, three
    // type-1 badges with one owned and unexpired, plus rich and charm above 0, give 1 + 2 = 3.
    var level = 0
    // Null lists become empty, so the result falls back to the level-medal count alone. If bags
    // repeat a badgeId, associateBy keeps the last entry.
    val bagBy = (bags ?: emptyList()).associateBy { it.badgeId }
    (badges ?: emptyList()).forEach { b ->
        if (b.type != 1 && b.type != 2) return@forEach
        val bag = bagBy[b.id] ?: return@forEach
        if (bag.isOwnedNow()) level++
    }
    return countLitLevelMedals(account) + level
}

private fun BagBadgeModel.isOwnedNow(): Boolean {
    // An expireAt of 0 or less means no expiry. A positive expireAt earlier than now makes the
    // badge unowned even when levels are held; for example, expireAt = now − 1 returns false.
    if (expireAt > 0 && expireAt < currentTimeMillis()) return false
    // Otherwise at least one level must have have set; a null level list means not owned.
    return badgeLevel?.any { it.have } ?: false
}

/**
 * The latest updateAt among held levels, or 0 when the list is null or no level is held. For
 * example, held levels updated at 100 and 250 give 250. Expiry is not checked here.
 */
private fun BagBadgeModel.acquireAt(): Long =
    badgeLevel?.filter { it.have }?.maxOfOrNull { it.updateAt } ?: 0L

/**
 * 商品徽章展示排序（降序）：
 * 1. 已拥有在上，未拥有在下
 * 2. 已拥有按获取时间晚→早：用已拥有各级 UpdateAt 的最大值作为获取时间
 * 3. 未拥有按上架时间（time.created_at）晚→早
 */
internal fun buildWallDisplays(
    badges: List<BadgeModel>,
    bags: List<BagBadgeModel>,
    wears: List<WearBadgeItem>,
): List<BadgeWallDisplay> {
    // Bags are keyed by badgeId, with the last entry winning on duplicates. Wear productIds are
    // matched against the catalog badge id.
    val bagBy = bags.associateBy { it.badgeId }
    val wearIds = wears.map { it.productId }.toSet()
    // Each catalog badge yields exactly one row, even without a bag entry. For example, owned A
    // acquired at 300, owned B at 200, unowned C created at 50 and unowned D created at 90 sort as
    // A, B, D, C. Kotlin's sort is stable, so ties keep catalog order.
    return badges.map { b ->
        val bag = bagBy[b.id]
        // An expired bag entry makes the row unowned, but acquireAt and expireAt still come from
        // that bag. This lets the countdown logic see the expiry.
        val owned = bag?.isOwnedNow() ?: false
        val worn = wearIds.contains(b.id)
        val acquireAt = bag?.acquireAt() ?: 0L
        val expireAt = bag?.expireAt ?: 0L
        BadgeWallDisplay(
            badge = b,
            bag = bag,
            owned = owned,
            worn = worn,
            acquireAt = acquireAt,
            expireAt = expireAt,
            displayName = b.name,
            displayIcon = highestOwnedIcon(b, bag) ?: b.icon,
            introTitle = b.levels?.firstOrNull()?.introTitle ?: "",
        )
    }.sortedWith(
        // 规则1：已拥有在前（降序）
        compareByDescending<BadgeWallDisplay> { it.owned }
            // 规则2：已拥有按 acquireAt 降序（晚获取的排前）；未拥有该值为 0 无影响
            .thenByDescending { if (it.owned) it.acquireAt else 0L }
            // 规则3：未拥有按 createdAt 降序（晚上架的排前）
            .thenByDescending { if (!it.owned) it.badge.time?.createdAt ?: 0L else 0L }
    )
}

/** 已拥有 → 取已拥有最高等级配置图；未拥有或图缺失 → 回退基础 icon */
private fun highestOwnedIcon(b: BadgeModel, bag: BagBadgeModel?): String? {
    // Returns the base icon when there is no bag, no level list or no held level. Otherwise it
    // takes the held entry with the highest level number; for example, held levels 1 and 3 select
    // level 3. Expiry is not checked.
    val top = bag?.badgeLevel?.filter { it.have }?.maxByOrNull { it.level } ?: return b.icon
    // If the catalog lacks that level number, or its icon is null, the base icon is used instead.
    return b.levels?.find { it.level == top.level }?.icon ?: b.icon
}

/** 过滤 productId 为空的 wear_badges，按 scene 匹配并按 slot 排序 */
internal fun buildSceneWears(
    badges: List<BadgeModel>,
    bags: List<BagBadgeModel>,
    wears: List<WearBadgeItem>,
    scene: Int,
): List<WornBadgePreview> {
    // Catalog badges are keyed by id and bags by badgeId, so each wear item can find its icon, its
    // code for the system-default check, and a fallback level.
    val badgeBy = badges.associateBy { it.id }
    val bagBy = bags.associateBy { it.badgeId }
    // For example, with scene 2, items with scene 0 and scene 2 pass and scene 1 is dropped. With
    // scene 1, only scene-1 items pass.
    return wears
        // 只看占槽位的项、跳过系统默认勋章
        .filter { it.productId.isNotEmpty() && it.occupySlot && !isSystemDefaultBadge(it.productId, badgeBy[it.productId]?.code) }
        // 场景 2 同时收 scene 为 0 的佩戴项
        .filter { it.scene == scene || (scene == 2 && it.scene == 0) }
        .map { w ->
            val badge = badgeBy[w.productId]
            // The wear item's own level is used when positive. A null or 0 level falls back to the
            // highest held level in the bag, then to 0; for example, a wear level of null with
            // held levels 2 and 4 gives 4.
            val level = w.level?.takeIf { it > 0 }
                ?: bagBy[w.productId]?.badgeLevel?.filter { it.have }?.maxOfOrNull { it.level }
                ?: 0
            // The icon is the catalog level whose number equals the resolved level, then the base
            // icon. It is null when the productId is not in the catalog. The final sort is
            // ascending by slot, and equal slots keep wear order.
            WornBadgePreview(
                productId = w.productId,
                icon = badge?.levels?.find { it.level == level }?.icon ?: badge?.icon,
                level = level,
                slot = w.slot,
            )
        }
        .sortedBy { it.slot }
}

/** 佩戴中的勋章 → 详情页参数（级别取自 bag 已有等级中最高级）；未佩戴返回 null */
private fun BadgeWallDisplay.toProfileWearBadge(): ProfileWearBadge? {
    // Rows that are not worn give null, so the detail page opens without worn-badge data for them.
    if (!worn) return null
    return ProfileWearBadge().apply {
        badgeId = badge.id
        name = displayName
        productName = displayName
        icon = displayIcon
        // The highest held level number from the bag, or null when there is no bag or no held
        // level. Expiry is not checked.
        level = bag?.badgeLevel?.filter { it.have }?.maxByOrNull { it.level }?.level
    }
}

/** 按 badgeId 拉取勋章墙数据后跳转详情页；profileWearBadge 为空时依次从 wear_badges、用户资料中补齐 */
internal suspend fun navigateToBadgeDetail(
    accountId: String,
    badgeId: String,
    profileWearBadge: ProfileWearBadge? = null,
    entrySource: String = "",
) {
    // An empty id returns before any network call is made.
    if (badgeId.isEmpty()) return
    // A null response or null data, or a badgeId that is not in the catalog, ends the call without
    // navigating.
    val wall = MallApi.getBadgeWall(accountId, entrySource = entrySource)?.data ?: return
    val badge = wall.badges?.find { it.id == badgeId } ?: return
    // The bag entry may be null; BadgeDetailPage takes a nullable bag model.
    val bag = wall.bagBadges?.find { it.badgeId == badgeId }
    // Each elvis step runs only when the previous one is null, so getProfile is called only when
    // neither the argument nor wearBadges supplies a value.
    val wearBadge = profileWearBadge
        ?: (wall.wearBadges?.find { it.productId == badgeId }?.toProfileWearBadge())
        // 兜底：从用户资料的 profileBadges 中按 badgeId 查找
        ?: UserApi.getProfile(accountId)?.data?.profileBadges?.find { it.badgeId == badgeId }
    // 切到 Main 调用 navigate
    withContext(Dispatchers.Main) {
        navigate(BadgeDetailPage(badge = badge, bagBadgeModel = bag, profileWearBadge = wearBadge))
    }
}

/**
 * Copies only the product id and the level; every other field keeps whatever ProfileWearBadge()
 * sets. This overload is chosen by its WearBadgeItem receiver, not the BadgeWallDisplay one.
 */
private fun WearBadgeItem.toProfileWearBadge(): ProfileWearBadge = ProfileWearBadge().apply {
    badgeId = this@toProfileWearBadge.productId
    level = this@toProfileWearBadge.level
}

/**
 * The value is 86,400,000 ms; the Long factor makes the whole product Long.
 */
private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

@Composable
internal fun BadgeWallContent(model: BadgeWallViewModel) {
    val scroll = rememberScrollState()
    OnFirstLaunch {
        thinkingTrackDataParam("visit_medal_wall", null)
        setStatusAndNavigationBar(false, false)
    }
    // 详情页佩戴编辑回调 reload；独立管理页改完返回也 reload
    OnNavigationResult("badgeDetail", block = { _: ProfileWearBadge -> model.reload() })
    // The result values are ignored; any result from either route just triggers model.reload().
    OnNavigationResult("myWearManagePage", block = { _: Boolean -> model.reload() })
    // The Box draws children in order, so the background sits under the scrolling column, and the
    // top bar drawn last sits over both.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        ResImage(
            res = Res.drawable.badgewall_background,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Status-bar padding and the 44dp padding sit outside verticalScroll, so the viewport
        // starts below the overlay bar. navigationBarsPadding sits inside, so it adds bottom space
        // to the scrolled content.
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(top = 44.dp)
                .verticalScroll(scroll)
                .navigationBarsPadding(),
        ) {
            // 账号信息置顶：当前拥有勋章数 + 正佩戴（按场景 Party/Feed）
            BadgeWallHeader(model)
            // 等级特权勋章（富豪/魅力/成长）：已点亮彩色、未点亮去色，点击跳等级特权页中对应 tab
            LevelPrivilegeWallSection(model.profile?.account)
            // 普通勋章
            if (model.commonBadges.isNotEmpty()) {
                // Each grid is hidden when its list is empty. Both grids get the same
                // ownedBadgeCount, which is passed to click tracking.
                BadgeGridSection(
                    items = model.commonBadges,
                    title = stringResource(Res.string.damie_hot),
                    ownedBadgeCount = model.ownedBadgeCount,
                    modifier = Modifier.padding(start = 14.dp, top = 18.dp, end = 14.dp)
                )
            }
            // 限定勋章
            if (model.limitBadges.isNotEmpty()) {
                BadgeGridSection(
                    items = model.limitBadges,
                    title = stringResource(Res.string.activity_restricted),
                    ownedBadgeCount = model.ownedBadgeCount,
                    modifier = Modifier.padding(start = 14.dp, top = 18.dp, end = 14.dp)
                )
            }
            // Trailing space inside the scroll area, so the last grid row does not end flush with
            // the bottom.
            HeightSpace(24.dp)
        }
        // 顶部交互栏叠在滚动区之上
        Box(
            modifier = Modifier
                .background(Color.Transparent)
                .statusBarsPadding()
                .fillMaxWidth()
                .height(44.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // 返回箭头
            ResImage(
                res = Res.drawable.navigate_back_white,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 14.dp)
                    .size(20.dp)
                    .noIndicationClickable { pop() }
            )
            // Centered in the 44dp bar, independent of whether the manage action on the right is
            // shown.
            Text(
                text = stringResource(Res.string.badge_wall),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            // 管理：仅看自己时显示，跳独立的佩戴管理页（≠ 单个详情页的佩戴）
            if (model.isSelf) {
                // The manage action is placed at the end of the bar and appears only when
                // model.isSelf is true.
                Text(
                    text = stringResource(Res.string.manage),
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .noIndicationClickable {
                            // The tracking event is logged before navigating, with the wall given
                            // as the source.
                            thinkingTrackDataParam("click_wear_manage", mapOf("from" to "badge_wall"))
                            navigate(MyWearManagePage())
                        }
                        .padding(end = 14.dp),
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }
    }
}

// region 账号信息
/** 账号信息：头像 + 昵称 + 已拥有数/正佩戴（Party/Feed 分场景，分别占一行，空隐藏）；佩戴字号 14sp */
@Composable
private fun BadgeWallHeader(model: BadgeWallViewModel) {
    // Both emptiness flags are computed once and reused to decide section visibility and the Feed
    // row's top gap.
    val partyEmpty = model.partyWorn.isEmpty()
    val feedEmpty = model.feedWorn.isEmpty()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp, top = 12.dp, end = 14.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AccountAvatar(
                model.profile?.account,
                56.dp,
                borderStyle = BorderStyle(1.dp, Color(0xFFFFFFFF))
            )
            WidthSpace(12.dp)
            Column(modifier = Modifier.weight(1f)) {
                // A null profile or account shows an empty name, cut to one line with an ellipsis.
                Text(
                    text = model.profile?.account?.name ?: "",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                HeightSpace(4.dp)
                // 当前拥有 N 个勋章：数字用主题紫 + 16sp 突出，其余 12sp
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium)) {
                            append(stringResource(Res.string.current_possess))
                        }
                        withStyle(
                            SpanStyle(
                                color = themeColorPurple,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        ) { append(model.haveCount.toString()) }
                        withStyle(SpanStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium)) {
                            append(stringResource(Res.string.badges))
                        }
                    },
                    color = Color.White
                )
            }
        }
        // 正佩戴：按场景 Party/Feed 分别占一行，行间留空；两场景都空整块不显示
        if (!partyEmpty || !feedEmpty) {
            // The 18dp gap is added only when at least one scene row will be shown.
            HeightSpace(18.dp)
            if (!partyEmpty) {
                WearingSceneRow(label = stringResource(Res.string.badge_scene_party), items = model.partyWorn)
            }
            if (!feedEmpty) {
                // The 12dp top gap applies only when the Party row is shown above; otherwise the
                // Feed row sits directly under the 18dp gap.
                WearingSceneRow(
                    label = stringResource(Res.string.badge_scene_community),
                    items = model.feedWorn,
                    modifier = Modifier.padding(top = if (!partyEmpty) 12.dp else 0.dp)
                )
            }
        }
    }
}

/** 单场景佩戴行：场景名 56dp，后跟 48dp 徽章图，间距 6dp */
@Composable
private fun WearingSceneRow(label: String, items: List<WornBadgePreview>, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 56dp width keeps the icons aligned across both scene rows. With softWrap off
        // and one line, a longer label is cut off rather than wrapped.
        Text(
            text = label,
            modifier = Modifier.width(56.dp),
            color = Color.White,
            fontSize = 14.sp,
            softWrap = false,
            maxLines = 1
        )
        // Icons are drawn in list order with no cap on count. The Row does not scroll, so the
        // number of items sets how far the row extends.
        items.forEach { w ->
            NetImage(
                url = w.icon,
                modifier = Modifier
                    .padding(end = 6.dp)
                    .size(48.dp),
            )
        }
    }
}
// endregion

// region 等级特权勋章
/**
 * 等级特权勋章：富豪 / 魅力 / 成长 三枚 icon，横排等宽。
 * 已点亮 = 有等级(>0) → 彩色原图；未点亮 → 灰度去彩（ColorMatrix 饱和度 0）。
 * 每枚跳等级特权页对应 tab（0 富豪 / 1 魅力 / 2 成长）。
 */
@Composable
private fun LevelPrivilegeWallSection(account: Account?) {
    val notOwned = stringResource(Res.string.badge_not_owned)
    // A null account gives level 0 for all three medals, so all of them render gray with the
    // not-owned caption.
    val growth = (account?.activeGrowthDisplayLevel()) ?: 0
    val rich = account?.richInfo?.richLevel ?: 0
    val charm = account?.charmInfo?.charmLevel ?: 0
    // The lit test (level > 0) is the same rule that countLitLevelMedals uses.
    val items = listOf(
        LevelPrivilegeWallItem("富豪勋章", getRichLevelLargeIc(rich), rich > 0, 0),
        LevelPrivilegeWallItem("魅力勋章", getCharmLevelLargeIc(charm), charm > 0, 1),
        LevelPrivilegeWallItem("成长勋章", getActiveUpgradeBg(growth), growth > 0, 2),
    )
    Column(modifier = Modifier.padding(start = 14.dp, top = 20.dp, end = 14.dp)) {
        TitleView(title = "等级特权")
        Row(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            items.forEach { item ->
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .noIndicationClickable {
                            // Only the growth tab sends the entry source "profile"; the rich and
                            // charm tabs send "other".
                            val entrySource = if (item.tabIndex == 2) "profile" else "other"
                            navigate(LevelPrivilegePage(index = item.tabIndex, entrySource = entrySource))
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ResImage(
                        res = item.icon,
                        modifier = Modifier.size(80.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.colorMatrix(
                            ColorMatrix().apply { setToSaturation(if (item.owned) 1f else 0f) }
                        )
                    )
                    Text(
                        text = item.title,
                        color = Color.White,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // Lit medals show only their title. Unlit ones add the dimmed not-owned line.
                    if (!item.owned) {
                        Text(
                            text = notOwned,
                            color = ColorA(0xFFFFFF, 0.55f),
                            fontSize = 11.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
// endregion

// region 网格
@Composable
private fun BadgeGridSection(
    items: List<BadgeWallDisplay>,
    title: String,
    ownedBadgeCount: Int,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        TitleView(title = title)
        // Rows of three; the last row may be shorter. For example, 7 items give rows of 3, 3 and
        // 1.
        val rows = items.chunked(3)
        // The first row gets a 12dp top gap below the title; later rows get 10dp.
        rows.forEachIndexed { index, row ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = if (index == 0) 12.dp else 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each click first logs the entry with ownedBadgeCount, then opens the detail
                // page. Worn-badge data is passed only for worn rows.
                row.forEach { item ->
                    BadgeItemContent(item = item, modifier = Modifier.weight(1f), onClick = {
                        DecorationTrack.entryClick("badge_wall", ownedBadgeCount)
                        navigate(
                            BadgeDetailPage(
                                badge = item.badge,
                                bagBadgeModel = item.bag,
                                profileWearBadge = item.toProfileWearBadge()
                            )
                        )
                    })
                }
                // Fills empty cells with weighted spacers so a short row keeps the same cell
                // width. For example, a 1-item row gets 2 spacers.
                repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** 勋章网格项：副标题统一位置 — 限时显剩余天数、未拥有显介绍标题或灰文案、已拥有显获得日期 */
@Composable
fun BadgeItemContent(item: BadgeWallDisplay, modifier: Modifier = Modifier, onClick: (BadgeModel) -> Unit) {
    val notOwned = stringResource(Res.string.badge_not_owned)
    // An unexpired countdown wins over every other subtitle, whether the badge is owned or not.
    val countdownText = expireCountdownText(item.expireAt)
    // 已拥有且有获取时间 → 获得日期
    val dateText = if (item.owned && item.acquireAt > 0) time2Date(item.acquireAt) else ""
    // 副标题统一槽位：限时→天数倒计时；未拥有→介绍标题，空则灰文案；已拥有→日期
    val subtitle = countdownText ?: if (item.owned) dateText else item.introTitle.ifEmpty { notOwned }
    Column(
        modifier = modifier.noIndicationClickable { onClick(item.badge) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Shown gray whenever owned is false, which includes expired bag entries.
        NetImage(
            url = item.displayIcon, modifier = Modifier.size(80.dp, 80.dp),
            colorFilter = ColorFilter.colorMatrix(
                ColorMatrix().apply { setToSaturation(if (item.owned) 1f else 0f) }
            )
        )
        Text(
            text = item.displayName,
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        if (subtitle.isNotEmpty()) {
            Text(
                text = subtitle,
                color = ColorA(0xFFFFFF, 0.55f),
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/** 限时未过期 → 剩余天数文案（向上取整，至少 1 天）；无期限或已过期返回 null */
@Composable
private fun expireCountdownText(expireAt: Long): String? {
    // A zero or negative expiry means the badge has no time limit, so there is no countdown.
    if (expireAt <= 0) return null
    // currentTimeMillis is read when this composes, so the day count changes only on
    // recomposition.
    val remaining = expireAt - currentTimeMillis()
    if (remaining <= 0) return null
    // For example, 1.5 days left gives 2, and 1 ms left gives 1.
    val days = ceil(remaining.toDouble() / DAY_MILLIS).toInt().coerceAtLeast(1)
    return stringResource(Res.string.badge_expire_in_days, days)
}
// endregion

// region 标题
@Composable
fun ColumnScope.TitleView(title: String) {
    // Centered in the parent Column through ColumnScope.align, so this composable is callable only
    // inside a Column.
    Row(
        modifier = Modifier.align(Alignment.CenterHorizontally),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The same decoration image appears on both sides of the title, each 2dp away from it.
        ResImage(res = Res.drawable.badge_area, modifier = Modifier.align(Alignment.CenterVertically))
        WidthSpace(2.dp)
        Text(
            title,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        WidthSpace(2.dp)
        ResImage(res = Res.drawable.badge_area, modifier = Modifier.align(Alignment.CenterVertically))
    }
}

/**
 * Design-time preview only; it wraps the title in a Column because TitleView needs ColumnScope.
 */
@Preview
@Composable
fun TitleViewPreview() {
    Column(modifier = Modifier.fillMaxWidth()) {
        TitleView(title = "达咩红人")
    }
}
// endregion
