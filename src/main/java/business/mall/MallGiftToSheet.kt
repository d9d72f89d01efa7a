/*
 * Shows a bottom sheet where the user picks recipients from their mutual-follow list or their
 * following list and sends a mall product to them as a gift. showMallGiftToSheet opens the dialog,
 * and MallGiftToSheetContent holds the shared selection set and the sending flag and hosts a
 * two-page pager with one GiftFriendSelectPage per list. Each page loads its list through
 * loadGiftFriends, which fetches on the IO dispatcher and writes the results back on Main, keeping
 * only friends of the required gender when the product sets one. Row taps flow up through onToggle
 * into the shared set, and the send button passes the selected ids to sendMallGift.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.ic_check_pay_type_checked
import and.composeapp.generated.resources.mall_gift_empty_follow
import and.composeapp.generated.resources.mall_gift_empty_friend
import and.composeapp.generated.resources.mall_gift_giftable_count
import and.composeapp.generated.resources.mall_gift_no_re_gift_tip
import and.composeapp.generated.resources.mall_gift_select_empty
import and.composeapp.generated.resources.mall_gift_selected_count
import and.composeapp.generated.resources.mall_gift_success
import and.composeapp.generated.resources.mall_gift_tab_follow
import and.composeapp.generated.resources.mall_gift_tab_friend
import and.composeapp.generated.resources.mall_preview_gift_to

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.account.model.singleton.widget.Badges
import business.community.model.MarketProduct
import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowListPage
import business.meet.shimmer as meetShimmer
import business.model.api.BaseAPI

import com.valentinilk.shimmer.shimmer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe
import library.util.PinyinUtils
import library.widget.AlphabetIndexBar
import library.widget.buildAlphabetGroupedList
import library.widget.darkTextColor
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.themeColorCyan
import library.widget.themeColorPurple

import org.jetbrains.compose.resources.stringResource

import platform.util.log
import platform.util.toast
import platform.widget.HeadNetImage

import java.util.concurrent.CancellationException

private val SheetBgTop = Color(0xFFF3EEFF)
private val SheetBgBottom = Color.White
private val TabSelected = Color(0xFF333333)
private val TabNormal = Color(0xFF999999)
private val TipColor = Color(0xFFB8A8D9)
private val VipNameColor = Color(0xFFCB3240)

/**
 * Fraction of the available height that the sheet's root Column fills through fillMaxHeight.
 */
private const val MallGiftSheetHeightFraction = 0.75f

/**
 * 按商品性质筛选收礼好友：
 * - **靓仔（productType=4）**：按 avatarExtra.genderType 筛选好友页——1（男生）只显示男性好友；2（女生）只显示女性好友；
 * - 其他商品：不按性别筛选。
 */
private fun MarketProduct.giftRecipientGenderFilter(): Int? {
    if (productType != 4) return null
    // A missing avatarExtra is read as genderType 0, and every value other than 1 or 2 falls to
    // the else branch, so such products get null and the friend list stays unfiltered.
    val g = avatarExtra?.genderType ?: 0
    return when (g) {
        1, 2 -> g
        else -> null
    }
}

/**
 * Public entry point. It opens a bottom dialog and passes the dialog's dismiss callback down, so
 * the content can close itself after a successful send. A null giftableCount means the number of
 * recipients is not capped, and onGiftSuccess runs only after a successful send.
 */
fun showMallGiftToSheet(
    product: MarketProduct,
    giftableCount: Int? = null,
    giftFrom: String = "mall_detail",
    fromBag: Boolean = false,
    purchaseChannel: String = "",
    onGiftSuccess: () -> Unit = {},
) {
    showBottomDialog { dismiss ->
        MallGiftToSheetContent(
            product = product,
            giftableCount = giftableCount,
            giftFrom = giftFrom,
            fromBag = fromBag,
            purchaseChannel = purchaseChannel,
            onGiftSuccess = onGiftSuccess,
            onDismiss = dismiss,
        )
    }
}

/**
 * Owns the state shared by both tabs: the selected account ids, the sending flag and the recipient
 * cap. It passes them down to each pager page and reads them back when the send button is tapped.
 */
@Composable
private fun MallGiftToSheetContent(
    product: MarketProduct,
    giftableCount: Int?,
    giftFrom: String,
    fromBag: Boolean,
    purchaseChannel: String,
    onGiftSuccess: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Fixed at two pages: page 0 loads the mutual-follow list and page 1 loads the following list,
    // as chosen in loadGiftFriends.
    val pagerState = rememberPagerState(initialPage = 0) { 2 }
    val scope = rememberCoroutineScope()
    // The selection is kept here, above the pager, so picks made on one tab stay when the user
    // switches tabs. The Set is replaced as a whole on every change so that Compose sees a new
    // value and recomposes.
    val selectedIds = remember { mutableStateOf(setOf<String>()) }
    val sending = remember { mutableStateOf(false) }
    // A missing or non-positive giftableCount removes the cap. For example, 3 allows three
    // recipients, while null or 0 gives Int.MAX_VALUE.
    val maxCount = giftableCount?.takeIf { it > 0 } ?: Int.MAX_VALUE
    val count = selectedIds.value.size
    // count is widened to Long before the multiply, so the total is computed in Long. For example,
    // 3 recipients at a price of 500 shows 1500.
    val total = count.toLong() * product.price
    // stringResource is composable, so both messages are resolved here during composition and
    // captured for the click handler and the coroutine callbacks, which cannot call it.
    val successMsg = stringResource(Res.string.mall_gift_success)
    val emptyMsg = stringResource(Res.string.mall_gift_select_empty)

    // 靓仔赠送：根据商品 avatar_extra.gender 决定好友列表显示男性还是女性
    val genderFilter = remember(product.id, product.productType, product.avatarExtra?.genderType) {
        // Keyed on the three product fields the filter reads, so the value changes only when they
        // do. A change restarts the pages' LaunchedEffect(genderFilter) and reloads both lists.
        product.giftRecipientGenderFilter()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(MallGiftSheetHeightFraction)
            .background(
                brush = Brush.verticalGradient(listOf(SheetBgTop, SheetBgBottom, SheetBgBottom)),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            )
            .navigationBarsPadding(),
    ) {
        // The header reads giftableCount directly, not maxCount, so it shows the caller's original
        // number.
        GiftProductHeader(product, giftableCount)
        HeightSpace(4.dp)
        // The tab highlight follows pagerState.currentPage, so swiping and tapping stay in sync. A
        // tap only starts an animated scroll, and the highlight updates once the pager reaches the
        // page.
        GiftSelectTabs(
            selectedIndex = pagerState.currentPage,
            onSelected = { index -> scope.launch { pagerState.animateScrollToPage(index) } },
        )
        HeightSpace(4.dp)
        // beyondViewportPageCount = 1 keeps the off-screen page composed. Both lists start loading
        // when the sheet opens, and each keeps its loaded data and scroll position across tab
        // switches.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
            beyondViewportPageCount = 1,
        ) { page ->
            GiftFriendSelectPage(
                page = page,
                genderFilter = genderFilter,
                selectedIds = selectedIds.value,
                maxSelect = maxCount,
                onToggle = { accountId ->
                    if (accountId.isEmpty()) return@GiftFriendSelectPage
                    selectedIds.value = when {
                        // Toggle rules: a selected id is always removable, a new id is ignored
                        // once the cap is reached, and otherwise it is added. For example, with
                        // maxCount 2 and {a, b} selected, tapping c changes nothing and tapping a
                        // leaves {b}.
                        accountId in selectedIds.value -> selectedIds.value - accountId
                        selectedIds.value.size >= maxCount -> selectedIds.value
                        else -> selectedIds.value + accountId
                    }
                },
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // count is the size of the selected set, so it covers picks from both tabs.
            Text(
                text = stringResource(Res.string.mall_gift_selected_count, count),
                fontSize = 14.sp,
                color = darkTextColor,
            )
            WidthSpace(12.dp)
            // The coin total appears only for priced products. Otherwise an empty weighted Box
            // takes the same space, so the send button stays at the right edge.
            if (product.price > 0) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ResImage(Res.drawable.coin, Modifier.size(16.dp))
                    Text(
                        text = total.toString(),
                        color = darkTextColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.padding(start = 4.dp),
                    )
                }
            } else {
                Box(Modifier.weight(1f))
            }
            // While a send is in flight the button is dimmed and its click is disabled, which
            // blocks a second gift request from repeated taps.
            val sendEnabled = !sending.value
            Text(
                text = stringResource(Res.string.mall_preview_gift_to),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .background(
                        if (sendEnabled) themeColorCyan else themeColorCyan.copy(alpha = 0.6f),
                        RoundedCornerShape(20.dp),
                    )
                    .noIndicationClickable(enabled = sendEnabled) {
                        // count is the value captured at the last recomposition. An empty
                        // selection only shows a toast and never starts a request.
                        if (count <= 0) {
                            toast(emptyMsg)
                            return@noIndicationClickable
                        }
                        // Set before the coroutine starts, so the button is disabled on the next
                        // recomposition while the request runs.
                        sending.value = true
                        // The request is started on the IO dispatcher. A failure or exception resets
                        // sending to false, so the button is usable again; a success closes the sheet.
                        scope.launch(Dispatchers.IO) {
                            try {
                                // sendMallGift posts v1/mall/send_prop_gift for the selected
                                // ids, tracks the send, and on success toasts, dismisses the sheet
                                // and runs onGiftSuccess; on failure it re-enables the button and
                                // opens the recharge dialog when the balance is short.
                                sendMallGift(
                                    product = product,
                                    fromBag = fromBag,
                                    messageType = purchaseChannel,
                                    selectedCount = count,
                                    totalCost = total,
                                    source = giftFrom,
                                    selectedMembers = selectedIds,
                                    successMessage = successMsg,
                                    onDismiss = onDismiss,
                                    onGiftSuccess = onGiftSuccess,
                                    isSending = sending,
                                )
                            } catch (e: CancellationException) {
                                // Cancellation is rethrown so that a scope cancelled when the
                                // sheet leaves composition ends the coroutine instead of being
                                // toasted as an error.
                                throw e
                            } catch (e: Exception) {
                                // Any other exception re-enables the button and is both logged and
                                // shown to the user.
                                sending.value = false
                                log(e)
                                toast(e)
                            }
                        }
                    }
                    .padding(horizontal = 22.dp, vertical = 10.dp),
            )
        }
    }
}

/**
 * Header row: product icon, name with the unit price when it is above zero, the giftable count
 * when known, and a fixed tip line.
 */
@Composable
private fun GiftProductHeader(product: MarketProduct, giftableCount: Int?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HeadNetImage(
            product.displayIcon(),
            Modifier.size(56.dp).clip(CircleShape),
            Res.drawable.avatar_placeholder,
            contentScale = ContentScale.Crop,
        )
        WidthSpace(12.dp)
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = product.name,
                    color = darkTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f, fill = false),
                )
                if (product.price > 0) {
                    WidthSpace(8.dp)
                    ResImage(Res.drawable.coin, Modifier.size(14.dp))
                    Text(
                        text = product.price.toString(),
                        color = darkTextColor,
                        fontSize = 13.sp,
                        modifier = Modifier.padding(start = 2.dp),
                    )
                }
            }
            // Shown only for a non-null count of zero or more, so callers that pass null hide this
            // line.
            if (giftableCount != null && giftableCount >= 0) {
                HeightSpace(4.dp)
                Text(
                    text = stringResource(Res.string.mall_gift_giftable_count, giftableCount),
                    color = color999,
                    fontSize = 13.sp,
                )
            }
            HeightSpace(2.dp)
            Text(
                text = stringResource(Res.string.mall_gift_no_re_gift_tip),
                color = TipColor,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Two fixed tabs whose indexes match the pager pages. The selected look comes from selectedIndex,
 * and a tap reports its index to onSelected.
 */
@Composable
private fun GiftSelectTabs(selectedIndex: Int, onSelected: (Int) -> Unit) {
    val tabs = listOf(
        stringResource(Res.string.mall_gift_tab_friend),
        stringResource(Res.string.mall_gift_tab_follow),
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        tabs.forEachIndexed { index, title ->
            val selected = index == selectedIndex
            Column(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .noIndicationClickable { onSelected(index) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = title,
                    color = if (selected) TabSelected else TabNormal,
                    fontSize = 16.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                )
                HeightSpace(6.dp)
                // The indicator is always laid out and only turns transparent when unselected, so
                // both tabs keep the same height and the row does not shift on selection.
                Box(
                    Modifier
                        .width(20.dp)
                        .height(3.dp)
                        .background(
                            if (selected) themeColorPurple else Color.Transparent,
                            RoundedCornerShape(2.dp),
                        ),
                )
            }
        }
    }
}

/**
 * One list page. It keeps its own friends, paging token and loading flags, loads the list for its
 * page index, and renders it grouped by initial letter with an index bar. Selection is read-only
 * here, and every tap goes through onToggle.
 */
@Composable
private fun GiftFriendSelectPage(
    page: Int,
    genderFilter: Int?,
    selectedIds: Set<String>,
    maxSelect: Int,
    onToggle: (String) -> Unit,
) {
    val friends = remember { mutableStateOf<List<FollowItem>>(emptyList()) }
    val nextPageToken = remember { mutableStateOf<String?>(null) }
    val hasMore = remember { mutableStateOf(false) }
    // Starts as true, so the spinner shows before the first request finishes instead of briefly
    // showing the empty placeholder.
    val loading = remember { mutableStateOf(true) }
    val loadingMore = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val currentLetter = remember { mutableStateOf<String?>(null) }

    // First load, and a full reload whenever genderFilter changes, always starting from the first
    // page.
    LaunchedEffect(genderFilter) {
        loadGiftFriends(
            scope, loading, hasMore, loadingMore, page, nextPageToken, friends,
            genderFilter, refresh = true,
        )
    }

    // 按性别筛选后已加载的列表可能偏少；继续拉取下一页，直到满 20 条或没有更多
    LaunchedEffect(friends.value.size, hasMore.value, loading.value, loadingMore.value, genderFilter) {
        // Top-up loading applies only when a gender filter is active, because filtering can leave
        // a fetched page of 30 with few matches.
        if (genderFilter == null) return@LaunchedEffect
        if (loading.value || loadingMore.value) return@LaunchedEffect
        if (!hasMore.value) return@LaunchedEffect
        // For example, if the first page of 30 yields 8 matching friends while more pages exist,
        // another page is fetched. Each load changes the effect's keys, so it reruns until 20 are
        // loaded or hasMore is false.
        if (friends.value.size >= 20) return@LaunchedEffect
        loadGiftFriends(
            scope, loading, hasMore, loadingMore, page, nextPageToken, friends,
            genderFilter, refresh = false,
        )
    }

    // Keyed on the loading flags and hasMore, so the effect restarts after each load and the
    // near-end check runs again against the new list.
    LaunchedEffect(listState, hasMore.value, loadingMore.value, loading.value) {
        snapshotFlow {
            val info = listState.layoutInfo
            val lastIndex = info.visibleItemsInfo.lastOrNull()?.index ?: 0
            val total = info.totalItemsCount
            // True when the last visible item is within three of the end. For example, with 40
            // items and item 37 visible, the next page is requested. The total counts section
            // headers and the footer spinner too.
            total > 0 && lastIndex >= total - 3
        }.distinctUntilChanged().collect { nearEnd ->
            if (!nearEnd || loading.value || loadingMore.value || !hasMore.value) return@collect
            loadGiftFriends(
                scope, loading, hasMore, loadingMore, page, nextPageToken, friends,
                genderFilter, refresh = false,
            )
        }
    }

    // Grouping is recomputed only when the friends list changes. followName gives the text used to
    // sort and group, and letterIndexMap maps each letter to a LazyColumn item index.
    val grouped = remember(friends.value) { buildAlphabetGroupedList(friends.value, ::followName) }
    LaunchedEffect(listState, grouped) {
        // The current letter is the last section whose start index is at or before the first
        // visible item. For example, with A at 0 and B at 5, a first visible index of 7 selects B.
        snapshotFlow { listState.firstVisibleItemIndex }.distinctUntilChanged().collect { firstVisible ->
            grouped.letterIndexMap.entries
                .lastOrNull { it.value <= firstVisible }
                ?.let { currentLetter.value = it.key }
        }
    }

    Box(Modifier.fillMaxSize()) {
        // The first load shows a centred spinner, and an empty result shows the tab's own empty
        // text (page 0 uses the friend text, the other page the follow text). Only a non-empty
        // list gets the LazyColumn and the index bar.
        when {
            loading.value -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center).size(28.dp),
                    color = themeColorPurple,
                    strokeWidth = 2.dp,
                )
            }
            friends.value.isEmpty() -> {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ResImage(Res.drawable.empty_place_holder, Modifier.size(120.dp))
                    HeightSpace(8.dp)
                    Text(
                        text = if (page == 0) {
                            stringResource(Res.string.mall_gift_empty_friend)
                        } else {
                            stringResource(Res.string.mall_gift_empty_follow)
                        },
                        color = color999,
                        fontSize = 14.sp,
                    )
                }
            }
            else -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                ) {
                    grouped.sections.forEach { section ->
                        item(key = "h_${section.letter}") {
                            Text(
                                text = section.letter,
                                color = color999,
                                fontSize = 12.sp,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 6.dp),
                            )
                        }
                        itemsIndexed(
                            section.items,
                            key = { index, item -> "${item.id.ifEmpty { item.targetAccountId }}_${section.letter}_$index" },
                        ) { _, item ->
                            val selected = item.targetAccountId in selectedIds
                            // Selected rows stay clickable so they can be deselected, while
                            // unselected rows turn off once the cap is reached.
                            val enabled = selected || selectedIds.size < maxSelect
                            GiftFriendRow(
                                item = item,
                                selected = selected,
                                enabled = enabled,
                                onClick = { onToggle(item.targetAccountId) },
                            )
                        }
                    }
                    // The footer spinner is its own list item, so it also counts toward the
                    // near-end check.
                    if (loadingMore.value) {
                        item {
                            Box(
                                Modifier.fillMaxWidth().padding(vertical = 12.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(20.dp),
                                    color = themeColorPurple,
                                    strokeWidth = 2.dp,
                                )
                            }
                        }
                    }
                }
                if (grouped.letters.isNotEmpty()) {
                    // With no letter tracked yet, the first letter is highlighted. A tap jumps
                    // straight to that section's header index without animation.
                    AlphabetIndexBar(
                        letters = grouped.letters,
                        selectedLetter = currentLetter.value ?: grouped.letters.firstOrNull(),
                        onSelect = { letter ->
                            currentLetter.value = letter
                            grouped.letterIndexMap[letter]?.let { idx ->
                                scope.launch { listState.scrollToItem(idx) }
                            }
                        },
                        modifier = Modifier.align(Alignment.CenterEnd),
                    )
                }
            }
        }
    }
}

/**
 * One selectable recipient row: the avatar with a check mark when selected, then the display name
 * and worn badges. VIP accounts get a coloured, shimmering name.
 */
@Composable
internal fun GiftFriendRow(
    item: FollowItem,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val account = item.targetAccountInfo
    // A missing account or vipType counts as 0, which means non-VIP.
    val isVip = (account?.vipType ?: 0) > 0
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(contentAlignment = Alignment.BottomEnd) {
            AccountAvatar(account, 48.dp)
            if (selected) {
                ResImage(
                    Res.drawable.ic_check_pay_type_checked,
                    Modifier.padding(end = 5.dp, bottom = 5.dp).size(16.dp),
                )
            }
        }
        WidthSpace(10.dp)
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val displayName = followName(item)
            Text(
                text = displayName,
                color = if (isVip) VipNameColor else darkTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = (if (isVip) Modifier.shimmer(meetShimmer()) else Modifier).weight(1f, fill = false),
            )
            Badges(account?.wearBadges, Modifier.height(18.dp))
        }
    }
}

/**
 * A non-empty note wins. Otherwise the account name is used, and an empty string if neither
 * exists. The same text feeds both the row label and the alphabet grouping.
 */
internal fun followName(item: FollowItem): String =
    item.note.orEmpty().ifEmpty { item.targetAccountInfo?.name.orEmpty() }

/**
 * 按商品 [genderFilter] 过滤好友列表：
 * - gender=1（男生）：只保留 targetAccountInfo.gender==1；
 * - gender=2（女生）：只保留 gender==2；
 * - 其他（null）：不过滤。
 */
internal fun applyGenderFilter(genderFilter: Int?, list: List<FollowItem>): List<FollowItem> =
    if (genderFilter == null) list else list.filter { it.targetAccountInfo?.gender == genderFilter }

/**
 * Loads one page of the list for the given tab and writes the result into the caller's state. A
 * refresh replaces the list from the first page, while a non-refresh call appends the next page
 * using the stored token.
 */
internal fun loadGiftFriends(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    hasMore: MutableState<Boolean>,
    loadingMore: MutableState<Boolean>,
    page: Int,
    nextPageToken: MutableState<String?>,
    friends: MutableState<List<FollowItem>>,
    genderFilter: Int?,
    refresh: Boolean,
) {
    if (refresh) {
        loading.value = true
    } else {
        // A non-refresh call is dropped when no pages remain or another append is running.
        // Together with the callers' checks, this keeps only one append running at a time.
        if (!hasMore.value || loadingMore.value) return
        loadingMore.value = true
    }
    scope.launch(Dispatchers.IO) {
        // Called before the request, so PinyinUtils has finished its loading step before the list
        // it will be used to group is published.
        PinyinUtils.ensureLoaded()
        val path = if (page == 0) "v1/relation/follow_account/list_follow_each_other" else "v1/relation/follow_account/list_following"
        // A refresh sends a null token to restart from the first page. Each request asks for 30
        // items.
        val req = BaseAPI.getPage(
            BaseAPI.path(path).addQuery("account_id", AccountManager.accountId),
            if (refresh) null else nextPageToken.value,
            30,
        )
        // A failed or empty response gives null, which is handled as an empty page with no more
        // pages after it.
        val pageData = req.requestAsObjectResultSafe<FollowListPage>()?.data
        pageData?.transform()
        // State is written on the Main dispatcher. The flags and the list therefore change
        // together in one step, which the UI's loading checks rely on.
        withContext(Dispatchers.Main) {
            // The filter applies to each fetched page, so a page can shrink or become empty. The
            // top-up effect in GiftFriendSelectPage makes up for that.
            val applied = applyGenderFilter(genderFilter, pageData?.items.orEmpty())
            if (refresh) {
                friends.value = applied
            } else if (applied.isNotEmpty()) {
                // An append is skipped when the page has no matches, but the token and hasMore
                // below are still updated so paging can move on.
                friends.value = friends.value + applied
            }
            nextPageToken.value = pageData?.nextPageToken
            hasMore.value = pageData?.pageMore == true
            // Both flags are cleared whichever kind of load ran. A failed refresh therefore ends
            // with an empty list and the placeholder, not a stuck spinner.
            loading.value = false
            loadingMore.value = false
        }
    }
}
