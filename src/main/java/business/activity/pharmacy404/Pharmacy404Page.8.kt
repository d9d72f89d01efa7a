/*
 * Renders the exchange tab of the pharmacy 404 page: a hall/mine switch, a filter or status row
 * and a scrolling list of trade orders. Three pieces of local state (sub tab, only-can-trade
 * filter, mine status tab) select which model loader runs and which model list is shown. Changing
 * any of them, or resuming the lifecycle, reloads the first page, and scrolling near the end loads
 * later pages. With no model, fixed preview rows are shown and every model call is skipped.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_btn_package
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import library.extension.noIndicationClickable
import library.extension.observeLifecycle
import library.widget.image.ResImage
import platform.navigate

/**
 * Title color, also reused for the empty-list text.
 */
private val ExchangeTradeTitleColor = Color(0xFF562A1C)
private val ExchangeTradeTimeColor = Color(0xFF9A6D44)
/**
 * Sample rows shown only when no model is passed; only the first has an action label.
 */
private val Pharmacy404ExchangeTradePreviewItems: List<Pharmacy404ExchangeTradeItemData> = listOf(
    Pharmacy404ExchangeTradeItemData(
        title = "商品名称XXX",
        time = "5月12日 12:00",
        status = "等待中",
        actionText = "取消",
    ),
    Pharmacy404ExchangeTradeItemData(
        title = "商品名称XIXI",
        time = "5月12日 12:00",
        status = "交易中",
    ),
    Pharmacy404ExchangeTradeItemData(
        title = "商品名称XAN",
        time = "5月12日 12:00",
        status = "交易成功",
    ),
    Pharmacy404ExchangeTradeItemData(
        title = "商品名称XBN",
        time = "5月12日 12:00",
        status = "交易成功",
    ),
)
/**
 * Calling this with no arguments shows the preview list with the hall tab selected.
 */
@Composable
private fun Pharmacy404ExchangeTabBg1Content(model: Pharmacy404PageModel? = null, initialSubTabIndex: Int = 0) {
    // 0 selects the hall list; any other value selects the user's own orders.
    var subTabIndex by remember { mutableIntStateOf(initialSubTabIndex) }
    var onlyCanTrade by remember { mutableStateOf(false) }
    // 0 shows orders still listed and 1 shows finished ones; the mine loaders receive this as
    // "listing" or "done".
    var mineStatusTabIndex by remember { mutableIntStateOf(0) }
    // Fetches the first page for the current tab; it reads the state at call time, so it works
    // from both the effect and the resume callback.
    fun reloadExchangeList() {
        if (model == null) return
        if (subTabIndex == 0) model.loadExchangeHall(onlyCanTrade)
        else model.loadExchangeMine(if (mineStatusTabIndex == 0) "listing" else "done")
    }
    // Runs on the first composition and again whenever a key changes. Opening the mine tab clears
    // its dot, and opening its done list acknowledges finished trades, before the list reloads.
    androidx.compose.runtime.LaunchedEffect(model, subTabIndex, onlyCanTrade, mineStatusTabIndex) {
        if (model != null) {
            if (subTabIndex == 1) model.dismissExchangeMineDot()
            if (subTabIndex == 1 && mineStatusTabIndex == 1) model.ackExchangeDone()
        }
        reloadExchangeList()
    }
    // Refreshes on every resume so orders changed elsewhere show up when the page returns to the
    // foreground.
    observeLifecycle(onLifecycleEvent = { event ->
        if (event == Lifecycle.Event.ON_RESUME && model != null) reloadExchangeList()
    })
    // Maps the model list for the active tab into row data, and the mode passed decides how each
    // row is labelled and which action it offers.
    val exchangeData = when {
        model == null -> Pharmacy404ExchangeTradePreviewItems
        subTabIndex == 0 -> model.exchangeHallItems.map {
            toTradeItemData(it, ExchangeListMode.Hall)
        }
        else -> model.exchangeMineItems.map {
            toTradeItemData(it, if (mineStatusTabIndex == 0) ExchangeListMode.MineListing else ExchangeListMode.MineDone)
        }
    }
    val scrollState = rememberScrollState()
    // Paging flags come from whichever list is active, so switching tabs switches which more-flag
    // is read.
    val hasMore = when {
        model == null -> false
        subTabIndex == 0 -> model.exchangeHallHasMore
        else -> model.exchangeMineHasMore
    }
    // False while no model is present.
    val fetchingMore = model?.exchangeLoadingMore == true
    val mineStatus = if (mineStatusTabIndex == 0) "listing" else "done"
    // Loads the next page once the list is scrolled close to its end.
    LaunchedEffect(scrollState, hasMore, subTabIndex, onlyCanTrade, mineStatus) {
        // Without more pages nothing is collected, and a change in hasMore or the filters restarts
        // the effect.
        if (model == null || !hasMore) return@LaunchedEffect
        // The flow emits only when position or extent changes. Example: with maxValue 1000, a
        // value of 976 or more requests a page, while 975 does not. The loading flag stops repeat
        // requests while one is running.
        snapshotFlow { scrollState.value to scrollState.maxValue }
            .collect { (value, max) ->
                if (max <= 0 || value < max - 24 || model.exchangeLoadingMore) return@collect
                // Binds the non-null model for use inside the branch.
                val current = model
                if (subTabIndex == 0) {
                    current.loadMoreExchangeHall(onlyCanTrade)
                } else {
                    current.loadMoreExchangeMine(mineStatus)
                }
            }
    }
    Column(Modifier.fillMaxWidth()) {
        // Spacer whose height follows the width through an aspect ratio, so the switch sits at a
        // fixed design offset at any screen width; the next two columns use the same approach with
        // their own values.
        Box(Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(236f)))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The mine dot is hidden at once while the mine tab is selected, even before the model
            // clears its flag.
            Pharmacy404ExchangeHallMineSwitch(
                selectedIndex = subTabIndex,
                onSelect = remember(model) { { index: Int -> subTabIndex = index } },
                showDot = model?.showExchangeMineDot == true && subTabIndex != 1,
            )
            // Package button pinned to the right edge over the switch row.
            ResImage(
                res = Res.drawable.bg_404_btn_package,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(63.dp, 23.dp)
                    .noIndicationClickable(onClick = remember(model) { {
                        // Lists the model's package items, or none without a model. The lambda
                        // passed opens the stall preview page.
                        showPharmacy404PackageDialog(model?.packageItems().orEmpty()) {
                            navigate(Pharmacy404StallPreviewPage())
                        }
                    } }),
                contentScale = ContentScale.FillBounds,
            )
        }
    }
    Column(Modifier.fillMaxWidth()) {
        // The spacer is 290 on the hall tab and 280 on the mine tab, because the row content
        // differs.
        Box(Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(if (subTabIndex == 0) 290f else 280f)))
        if (subTabIndex == 0) {
            // The hall tab shows only the can-trade filter, aligned to the right.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Pharmacy404ExchangeOnlyCanTradeOption(
                    checked = onlyCanTrade,
                    onCheckedChange = remember { { value: Boolean -> onlyCanTrade = value } },
                )
            }
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The done dot is suppressed while the done list is already shown.
                Pharmacy404ExchangeMineStatusTabs(
                    selectedIndex = mineStatusTabIndex,
                    onSelect = remember(model) { { index: Int -> mineStatusTabIndex = index } },
                    showDoneDot = model?.showExchangeDoneDot == true && mineStatusTabIndex != 1,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
    // The list takes the remaining height below its spacer, and this scroll state drives the
    // paging effect above.
    Column(Modifier.fillMaxSize()) {
        Box(Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(334f)))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clipToBounds()
                .verticalScroll(scrollState)
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The empty-state text differs between hall and mine, and the loading footer is not
            // shown in this case.
            if (exchangeData.isEmpty()) {
                Text(
                    text = if (subTabIndex == 0) "暂无挂单" else "暂无记录",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp),
                    color = ExchangeTradeTitleColor,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )
            } else {
                // Each click lambda is remembered per model and row, so a changed row gets a new
                // handler.
                exchangeData.forEach { item ->
                    Pharmacy404ExchangeTradeItem(
                        data = item,
                        onClick = remember(model, item) {
                            {
                                // Rows dispatch by their action: accept or cancel by order id, and
                                // no action does nothing. Clicks do nothing in preview mode.
                                model?.let { current ->
                                    when (item.action) {
                                        ExchangeItemAction.Accept -> current.acceptExchange(item.orderId)
                                        ExchangeItemAction.Cancel -> current.cancelExchange(item.orderId)
                                        ExchangeItemAction.None -> Unit
                                    }
                                }
                            }
                        },
                    )
                }
                // Footer shown while a next page is being fetched.
                if (fetchingMore) {
                    Text(
                        text = "加载中...",
                        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                        color = ExchangeTradeTimeColor.copy(alpha = 0.7f),
                        fontSize = 11.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
