/*
 * Shows the red pack history as two tabs, received and sent, backed by one two-page pager. The tab
 * highlight and the sliding indicator follow the pager's current page. A tab click animates the
 * pager to that page, and swiping the pager also moves the highlight. Each page builds a
 * RedPackRecordPager with a history type, 2 for received and 1 for sent. That pager gets a
 * RedPackRecordPageModel through lazyPolymerModelOf and renders its items with Polymer under a
 * summary header. Tapping a row launches a coroutine on the model's viewModelScope, on
 * Dispatchers.IO, that opens the pack's detail.
 */
package business.redpack

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.common_altogether
import and.composeapp.generated.resources.common_coin
import and.composeapp.generated.resources.redPack_detail_record
import and.composeapp.generated.resources.redPack_record_header_text
import and.composeapp.generated.resources.redPack_record_latest_year
import and.composeapp.generated.resources.redPack_record_receive_text
import and.composeapp.generated.resources.redPack_record_received
import and.composeapp.generated.resources.redPack_record_send_text
import and.composeapp.generated.resources.redPack_record_sent
import and.composeapp.generated.resources.redPack_return_expired
import and.composeapp.generated.resources.redPack_type_normal
import and.composeapp.generated.resources.redPack_type_special
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.model.bean.Account
import business.redpack.model.bean.RedPackRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.extension.orZero
import library.polymer.Polymer
import library.polymer.lazyPolymerModelOf
import library.widget.image.ResImage
import library.widget.pager.Pager
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse
import org.jetbrains.compose.resources.stringResource
import platform.util.time2Date
import platform.util.timeFormatForMessageSummary


/**
 * The screen holds no state of its own, and Content passes no arguments to
 * RedPackRecordPageContent.
 */
class RedPackRecordPage : RouteScreen() {
    override val route: String
        get() = ROUTE
    companion object {
        const val ROUTE = "redPackRecordPage"    
    }

    @Composable
    override fun Content() {
        RedPackRecordPageContent()
    }
}

@Composable
fun RedPackRecordPageContent() {
    // The page count lambda returns 2, which matches the two Tab entries below and the
    // page-to-type mapping in the Pager. Adding a tab means changing all three.
    val currentPagerState = rememberPagerState(initialPage = 0) { 2 }
    // animateScrollToPage is a suspending call, so tab clicks need a scope remembered with this
    // composition to launch it.
    val coroutineScope = rememberCoroutineScope()
    Scaffold(
        title = stringResource(Res.string.redPack_detail_record),
        titleStyle = defaultTitleStyleInverse,
        contentBackgroundColor = ColorA(0xD84E43)
    ) {
        // Both the tab colours and the indicator position are read from this value, so they
        // recompose whenever the pager's current page changes, including after a swipe.
        val currentSelectTab = currentPagerState.currentPage
        // The indicator centres a 30dp bar under the selected tab, at that tab's left edge plus
        // half of (tab width minus 30dp). For a tab at left 180dp with width 180dp, that is 180 +
        // 75 = 255dp. The offset animates over 250ms. Passing an empty divider removes the default
        // line under the row.
        TabRow(
            selectedTabIndex = currentSelectTab,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            containerColor = colorBg,
            divider = {},
            indicator = { tabPositions ->
                val currentTabWidth = tabPositions[currentSelectTab].width
                val indicatorWidth = 30.dp
                val indicatorOffset by animateDpAsState(
                    targetValue = tabPositions[currentSelectTab].left + (currentTabWidth - indicatorWidth) / 2,
                    animationSpec = tween(250, easing = FastOutSlowInEasing)
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentSize(Alignment.BottomStart)
                        .offset(x = indicatorOffset)
                        .size(width = indicatorWidth, height = 2.dp)
                        .background(ColorA(0xFB9C21))
                )
            },
        ) {
            // Only the pager state is changed here. The selected flag follows through
            // currentSelectTab once the scroll moves the current page.
            Tab(
                selected = currentSelectTab == 0,
                text = {
                    Text(
                        text = stringResource(Res.string.redPack_record_received),
                        color = if (currentSelectTab == 0) color333 else color999,
                        fontSize = 15.sp,
                    )
                },
                onClick = {
                    coroutineScope.launch { currentPagerState.animateScrollToPage(0) }
                },
            )
            // Tab index 1 must stay paired with pager page 1, which the Pager maps to history type
            // 1.
            Tab(
                selected = currentSelectTab == 1,
                text = {
                    Text(
                        text = stringResource(Res.string.redPack_record_sent),
                        color = if (currentSelectTab == 1) color333 else color999,
                        fontSize = 15.sp,
                    )
                },
                onClick = { coroutineScope.launch { currentPagerState.animateScrollToPage(1) } },
            )
        }
        // With user scrolling enabled, swiping changes currentPage, and that updates the tabs
        // without any extra callback.
        Pager(
            state = currentPagerState,
            modifier = Modifier
                .fillMaxSize()
                .background(colorBg),
            userScrollEnabled = true,
            pageContent = { page ->
                // page 0 lists received packs (type 2), page 1 sent packs (type 1)
                RedPackRecordPager(historyType = if (page == 0) 2 else 1)
            },
        )
    }
}

@Composable
private fun RedPackRecordPager(historyType: Int) {
    // The tag includes historyType, so the received and sent pages ask for their models under
    // different tags, and each model is built with its own type.
    val pollenModel = lazyPolymerModelOf(
        tag = "redPackRecord_$historyType",
    ) { RedPackRecordPageModel(historyType) }
    // The account is read from AccountManager at composition and shown in the header on both tabs.
    val account = AccountManager.account
    Polymer(
        items = pollenModel.polymerItems,
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        polymerState = pollenModel.polymerState,
        onRequest = pollenModel::onRequest,
    ) {
        header {
            // The state can be null, for example before any data has loaded. In that case every
            // field below resolves to null through ?., and Header shows "--" for it.
            val redPackRecordState = pollenModel.redPackRecordState
            // Only types 1 and 2 produce a header. Any other value leaves the list without one.
            when (historyType) {
                // The sent header uses the send totals and the send action text.
                1 -> {
                    Header(
                        account = account,
                        year = redPackRecordState?.year,
                        amount = redPackRecordState?.sendAmount,
                        count = redPackRecordState?.sendCount,
                        action = stringResource(Res.string.redPack_record_send_text)
                    )
                }

                // The received header uses the receive totals and the receive action text.
                2 -> {
                    Header(
                        account = account,
                        year = redPackRecordState?.year,
                        amount = redPackRecordState?.receiveAmount,
                        count = redPackRecordState?.receiveCount,
                        action = stringResource(Res.string.redPack_record_receive_text)
                    )
                }
            }
        }
        // Every RedPackRecord item goes through this block, and historyType alone decides between
        // the received and the sent row layout.
        register<RedPackRecord> {
            if (historyType == 2) {
                ItemReceive(it) {
                    // The click launches on the model's viewModelScope instead of a composition
                    // scope, so the work is tied to the model's lifetime and runs on
                    // Dispatchers.IO.
                    pollenModel.viewModelScope.launch(Dispatchers.IO) {
                        openRedPackDetailFromList(
                            it
                        )
                    }
                }
            } else {
                // Sent rows follow the same click pattern as received rows, but open the detail through
                // openRedPackDetailFromGrid.
                ItemSend(
                    it
                ) { pollenModel.viewModelScope.launch(Dispatchers.IO) { openRedPackDetailFromGrid(it) } }
            }
        }
    }
}

/**
 * Any null year, amount or count is shown as "--", so the header can render before its data
 * arrives.
 */
@Composable
private fun Header(
    account: Account,
    year: Int?,
    amount: Int?,
    count: Int?,
    action: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorBg)
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AccountAvatar(account = account, size = 72.dp)
        HeightSpace(12.dp)
        // The account name is followed by a space, then the altogether string and the action with
        // nothing between them.
        Text(
            text = "${account.name} ${stringResource(Res.string.common_altogether)}$action",
            color = color333,
            fontSize = 15.sp,
        )
        HeightSpace(18.dp)
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResImage(
                res = Res.drawable.coin,
                modifier = Modifier.size(26.dp)
            )
            // The amount is shown as a plain integer string next to the coin icon.
            Text(
                text = amount?.toString() ?: "--",
                color = color333,
                fontSize = 32.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        HeightSpace(16.dp)
        // The string resource is formatted with two arguments, the count (or "--") and the same
        // action text used above.
        Text(
            text = stringResource(Res.string.redPack_record_header_text, count?.toString() ?: "--", action),
            color = color999,
            fontSize = 15.sp,
        )
        HeightSpace(35.dp)
        // The white strip with the year and the latest-year note is the last part of the header,
        // directly above the list rows.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 15.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "${year ?: "--"}",
                color = color333,
                fontSize = 15.sp,
            )
            Text(
                text = stringResource(Res.string.redPack_record_latest_year),
                color = color999,
                fontSize = 13.sp,
            )
        }
    }
}

@Composable
private fun ItemReceive(redPackRecord: RedPackRecord, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = onClick)
            .padding(horizontal = 15.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AccountAvatar(account = redPackRecord.account, size = 40.dp)
        // Weight 1 lets the name and time column take the leftover width, so the amount text
        // always keeps its room at the right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A null account shows an empty name, and long names are cut to one line with an
            // ellipsis.
            Text(
                text = redPackRecord.account?.name ?: "",
                color = color333,
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // createdAt is passed as is, even when it is null.
            Text(
                text = timeFormatForMessageSummary(redPackRecord.time?.createdAt),
                color = color999,
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The amount is aligned to the top of the row and nudged down 2dp, so it lines up with the
        // name instead of the row's vertical centre.
        Text(
            text = "${redPackRecord.amount}${stringResource(Res.string.common_coin)}",
            modifier = Modifier
                .align(Alignment.Top)
                .padding(top = 2.dp),
            color = ColorA(0xFB9C21),
            fontSize = 15.sp,
        )
    }
}

@Composable
private fun ItemSend(redPackRecord: RedPackRecord, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = onClick)
            .padding(horizontal = 15.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Only packSubType 1 gets the normal label. Every other value, null included, shows
            // the special label.
            Text(
                text = if (redPackRecord.packSubType == 1) stringResource(Res.string.redPack_type_normal)
                else stringResource(Res.string.redPack_type_special),
                color = color333,
                fontSize = 15.sp,
            )
            // createdAt goes through orZero before time2Date, so the call always receives a
            // non-null value.
            Text(
                text = time2Date(redPackRecord.time?.createdAt.orZero()),
                color = color999,
                fontSize = 13.sp,
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End,
        ) {
            Text(
                text = "${redPackRecord.amount}${stringResource(Res.string.common_coin)}",
                color = color333,
                fontSize = 15.sp,
            )
            // The expired-return note appears only when isRefund is set, which makes that row
            // taller than others.
            if (redPackRecord.isRefund) {
                Text(
                    text = stringResource(Res.string.redPack_return_expired),
                    color = color999,
                    fontSize = 13.sp,
                )
            }
        }
    }
}
