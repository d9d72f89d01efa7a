/*
 * Shows the VIP purchase page. It has a slide panel whose scrolling content lists VIP rights in a
 * grid, a pinned top bar with a low-days banner, and a bottom bar with a paged product row and buy
 * buttons. VipDetailPage logs the opening and hands sourceRoute to VipDetailPageContent, which
 * owns the saveable page state. Picking a card in VipProductList writes that product into the
 * page's one-slot products list. The buy button sends it through payVip into
 * vipDetailPageContentPay, which calls doPay on IO and, on status 1, records analytics and sets
 * the VIP and paySuccess states. Leaving reports paySuccess through popWithResult under
 * sourceRoute.
 */
package business.vip

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.vip_detail_to_page
import androidx.compose.runtime.Composable
import library.extension.OnFirstLaunch
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import platform.util.baseEventParams
import platform.util.onEvent
import platform.util.thinkingTrackDataParam
import and.composeapp.generated.resources.navigate_back
import and.composeapp.generated.resources.vip_detail_buy_vip
import and.composeapp.generated.resources.vip_detail_buy_vip_2
import and.composeapp.generated.resources.vip_detail_contact_service
import and.composeapp.generated.resources.vip_detail_present_friend
import and.composeapp.generated.resources.vip_detail_renewal_immediately
import and.composeapp.generated.resources.vip_detail_surplus_days
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.RegisterBackPressed
import business.community.widget.LoadingPanel
import business.me.ClientServicePage
import business.model.bean.ProductModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import library.extension.LogCompositions
import library.extension.OnLaunchFlow
import library.extension.noIndicationClickable
import library.extension.rememberDerivedStateOf
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.redDotColor
import library.widget.slidepanel.SlidePanel
import library.widget.slidepanel.rememberSlidePanelState
import platform.platform
import platform.navigate
import platform.setStatusAndNavigationBar
import platform.util.currentTimeMillis
import platform.util.defaultPayChannels
import kotlin.math.roundToInt
import and.composeapp.generated.resources.common_success
import and.composeapp.generated.resources.vip_detail_renewal
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.account.model.singleton.AccountManager
import kotlinx.coroutines.CoroutineScope
import library.widget.dialog.showBottomDialog
import org.jetbrains.compose.resources.getString
import platform.popWithResult
import platform.util.doPay
import platform.util.thinkingUpgradePublicProperties
import platform.util.thinkingUpgradeUserSet
import platform.util.thinkingUserAdd
import platform.util.time2Date
import platform.util.toast
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.vip_buy_card_agree
import and.composeapp.generated.resources.vip_buy_card_pay_channel_more
import and.composeapp.generated.resources.vip_buy_card_rule
import and.composeapp.generated.resources.vip_detail_rights
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.remember
import business.common.HtmlConstant
import business.h5.WebViewPage
import library.widget.middleTextColor
import library.widget.themeColor
import and.composeapp.generated.resources.vip_buy_card_pay_channel
import and.composeapp.generated.resources.vip_buy_card_pay_confirm
import and.composeapp.generated.resources.vip_detail_background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import library.widget.appButtonColors
import library.widget.slidepanel.SlidePanelState
import platform.util.CheckPayType
import and.composeapp.generated.resources.common_validity
import and.composeapp.generated.resources.damie_vip
import androidx.compose.foundation.pager.PagerScope
import business.me.getVipSubTitleTextColor
import business.me.getVipBackgroundLarge
import and.composeapp.generated.resources.common_currency_symbol
import and.composeapp.generated.resources.vip_detail_price_origin
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import and.composeapp.generated.resources.add_friend_free
import and.composeapp.generated.resources.comment_emoji
import and.composeapp.generated.resources.exclusive_emoji
import and.composeapp.generated.resources.extra_group
import and.composeapp.generated.resources.extra_question
import and.composeapp.generated.resources.extra_rename
import and.composeapp.generated.resources.extra_ring
import and.composeapp.generated.resources.feed_top
import and.composeapp.generated.resources.free_match
import and.composeapp.generated.resources.free_tavern
import and.composeapp.generated.resources.unique_badge
import and.composeapp.generated.resources.vip_color_name
import and.composeapp.generated.resources.visit
import and.composeapp.generated.resources.vip_detail_price_discount
import and.composeapp.generated.resources.vip_detail_right_badge_content
import and.composeapp.generated.resources.vip_detail_right_badge_title
import and.composeapp.generated.resources.vip_detail_right_color_name_content
import and.composeapp.generated.resources.vip_detail_right_color_name_title
import and.composeapp.generated.resources.vip_detail_right_comment_emoji_content
import and.composeapp.generated.resources.vip_detail_right_comment_emoji_title
import and.composeapp.generated.resources.vip_detail_right_emoji_content
import and.composeapp.generated.resources.vip_detail_right_emoji_title
import and.composeapp.generated.resources.vip_detail_right_feed_top_content
import and.composeapp.generated.resources.vip_detail_right_feed_top_title
import and.composeapp.generated.resources.vip_detail_right_free_friend_content
import and.composeapp.generated.resources.vip_detail_right_free_friend_title
import and.composeapp.generated.resources.vip_detail_right_free_match_content
import and.composeapp.generated.resources.vip_detail_right_free_match_title
import and.composeapp.generated.resources.vip_detail_right_group_content
import and.composeapp.generated.resources.vip_detail_right_group_title
import and.composeapp.generated.resources.vip_detail_right_question_content
import and.composeapp.generated.resources.vip_detail_right_question_title
import and.composeapp.generated.resources.vip_detail_right_rename_content
import and.composeapp.generated.resources.vip_detail_right_rename_title
import and.composeapp.generated.resources.vip_detail_right_ring_content
import and.composeapp.generated.resources.vip_detail_right_ring_title
import and.composeapp.generated.resources.vip_detail_right_tavern_content
import and.composeapp.generated.resources.vip_detail_right_tavern_title
import and.composeapp.generated.resources.vip_detail_right_visit_content
import and.composeapp.generated.resources.vip_detail_right_visit_title
import androidx.compose.runtime.State
import business.model.api.UserApi
import kotlinx.coroutines.withContext
import library.request.Result
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import and.composeapp.generated.resources.vip_detail_right_title
import and.composeapp.generated.resources.vip_divider
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.ui.graphics.graphicsLayer
import library.widget.lightTextColor

/**
 * Route screen whose route is sourceRoute; source feeds only the analytics in Content, while
 * sourceRoute also becomes the first argument to popWithResult on exit.
 */
class VipDetailPage(
    val source: String = "",
    val sourceRoute: String = "vipDetailPage"
) : RouteScreen() {

    /**
     * Equals ROUTE while sourceRoute keeps its default.
     */
    override val route: String = sourceRoute

    /**
     * Route strings that callers can pass as sourceRoute; the constructor default equals ROUTE.
     */
    companion object {
        const val ROUTE = "vipDetailPage"
        const val ROUTE_CREATE_ACCOUNT = "vipDetailPage_createAccount"
    }

    @Composable
    override fun Content() {
        // Read in the composable body so the label is ready when the launch block below runs.
        val openVipPageText = stringResource(Res.string.vip_detail_to_page)
        OnFirstLaunch {
            // Both trackers get the same event name: onEvent carries the label and source inside
            // baseEventParams, and thinkingTrackDataParam gets source as current_scene.
            onEvent(
                "open_vip_page", openVipPageText, baseEventParams {
                    put("source", source)
                })
            thinkingTrackDataParam(
                "open_vip_page", mapOf(
                    "current_scene" to source,
                )
            )
        }
        VipDetailPageContent(sourceRoute)
    }
}

/**
 * Holds all saveable page state and wires three flows: VIP state loaded at first launch, keeping
 * the two pagers in step, and purchase via buyVip. sourceRoute is used only when leaving.
 */
@Composable
fun VipDetailPageContent(sourceRoute: String) {
    LogCompositions("compose::VipDetailPageContent")
    // Millisecond timestamp, 0 until loadVipState fills it; at 0, remainingTime below is negative,
    // so the days banner stays hidden.
    val vipExpireTime = rememberSaveableMutableStateOf(0L)
    val validVip = rememberSaveableMutableStateOf(false)
    // Becomes true only in the payment success branch; back() passes it to popWithResult so the
    // caller learns a purchase happened.
    val vipUpdated = rememberSaveableMutableStateOf(false)
    // Each pager's page-count lambda returns 1.
    val topPagerState = rememberPagerState { 1 }
    val bottomPagerState = rememberPagerState { 1 }
    // Last seen page of each pager, saved so the sync block below can tell which pager moved.
    val lastTopCurrentPage = rememberSaveableMutableStateOf(topPagerState.currentPage)
    // Read during composition so a bottom-page change recomposes this function and reaches the
    // sync check.
    val currentPage = bottomPagerState.currentPage
    val lastBottomCurrentPage = rememberSaveableMutableStateOf(currentPage)
    val scope = rememberCoroutineScope()
    val slidePanelState =
        rememberSlidePanelState { backgroundSlideMode = 0 }
    // OnLaunchFlow gets a reader for progress > 0f and hands each value to
    // setStatusAndNavigationBar, so bar styling follows whether the panel has moved.
    OnLaunchFlow(null, { slidePanelState.progress > 0f }) {
        setStatusAndNavigationBar(it)
    }

    OnFirstLaunch {
        // Starts with true, the same value the flow above passes once the panel has slid.
        setStatusAndNavigationBar(true)
        // Runs on IO; validVip and vipExpireTime are handed to loadVipState to be filled.
        scope.launch(Dispatchers.IO) {
            // VIP validity and expiry come once, from the account's vip card, when the page is
            // first launched.
            loadVipState(validVip, vipExpireTime)
        }
    }

    // Keeps the top and bottom pagers on the same page
    if (lastTopCurrentPage.value != topPagerState.currentPage) {
        // The top pager wins when both differ. Its page is recorded, the bottom pager is scrolled
        // to it, and the bottom record is updated too, so the else branch does not scroll the top
        // pager back on the next composition.
        scope.launch {
            lastTopCurrentPage.value = topPagerState.currentPage
            bottomPagerState.scrollToPage(lastTopCurrentPage.value)
            lastBottomCurrentPage.value = lastTopCurrentPage.value
        }
    } else if (lastBottomCurrentPage.value != currentPage) {
        // Mirror case: a bottom-page change scrolls the top pager and updates both records.
        scope.launch {
            lastBottomCurrentPage.value = currentPage
            topPagerState.scrollToPage(lastBottomCurrentPage.value)
            lastTopCurrentPage.value = lastBottomCurrentPage.value
        }
    }
    // Drives the LoadingPanel overlay while a purchase runs.
    val showLoading = rememberSaveableMutableStateOf(false)
    // One slot seeded with a blank ProductModel; VipProductList's onSelect overwrites the slot at
    // selectedProductIndex, and buyVip pays for that same slot.
    val products = rememberSaveableMutableStateListOf(ProductModel())
    // Nothing in this function writes it, so it stays 0 and points at the single slot above.
    val selectedProductIndex = rememberSaveable { mutableStateOf(0) }
    // Key of the first default pay channel; nothing here changes it, so every purchase starts from
    // that channel.
    val channelName = rememberSaveable { mutableStateOf(defaultPayChannels()[0].first) }

    // Shared by the back arrow and the system back handler, so both report paySuccess the same
    // way.
    fun back() {
        vipDetailPageContentBack(sourceRoute, vipUpdated)
    }

    // showLoading is set before the launch and cleared after payVip returns; payVip's
    // coroutineScope waits for its child coroutines, so the overlay stays up until the pay
    // coroutine ends.
    fun buyVip() {
        showLoading.value = true
        scope.launch {
            payVip(products, currentPage, channelName.value, selectedProductIndex.value, validVip, vipUpdated, vipExpireTime)
            showLoading.value = false
        }
    }

    // System back goes through the same back() as the on-screen arrow.
    RegisterBackPressed {
        back()
        true
    }

    // Grey level follows slide progress: 0 gives black, 0.5 mid grey, 1 white.
    val iconTint by rememberDerivedStateOf {
        val progress = slidePanelState.progress
        Color(progress, progress, progress)
    }
    Box(Modifier.background(Color.White).navigationBarsPadding()) {

        // The background pager renders nothing per page; it only mirrors the bottom pager's
        // position.
        SlidePanel(
            slidePanelState,
            background = {
                HorizontalPager(state = topPagerState) { }
            },
            pinned = {
                Column {
                    // On iOS the bar gets 12dp bottom padding, elsewhere none.
                    Box(
                        Modifier.fillMaxWidth().statusBarsPadding()
                            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = if (platform.os == "iOS") 12.dp else 0.dp)
                    ) {
                        // Tinted with iconTint so the arrow, title and service link all change
                        // shade with the panel.
                        ResImage(
                            Res.drawable.navigate_back,
                            Modifier.size(20.dp).align(Alignment.CenterStart)
                                .noIndicationClickable { back() },
                            colorFilter = ColorFilter.tint(iconTint)
                        )
                        Text(
                            stringResource(Res.string.vip_detail_buy_vip_2),
                            modifier = Modifier.align(Alignment.Center),
                            color = iconTint,
                            fontSize = 17.sp,
                            fontWeight = FontWeight(700)
                        )
                        Text(
                            stringResource(Res.string.vip_detail_contact_service),
                            modifier = Modifier.noIndicationClickable {
                                navigate(ClientServicePage())
                            }.align(Alignment.CenterEnd),
                            color = iconTint,
                            fontSize = 14.sp
                        )
                    }
                    // Milliseconds left; negative once expired or while vipExpireTime is still 0.
                    val remainingTime = vipExpireTime.value - currentTimeMillis()
                    // Holds -1 until the banner first computes a value.
                    var surplusDays by rememberSaveable { mutableStateOf(-1) }
                    // Shows the remaining days when fewer than three are left
                    if (remainingTime < 3 * 86400000L && remainingTime > 0L) {
                        // Rounded to whole days: 36 hours is 1.5 days and becomes 2, and 60 hours
                        // is 2.5 days and becomes 3.
                        surplusDays = (remainingTime * 1.0f / 86400000L).roundToInt()
                        Box(Modifier.fillMaxWidth().background(Color(0xFFFFEAEA))) {
                            Text(
                                stringResource(Res.string.vip_detail_surplus_days, surplusDays.toString()),
                                Modifier.padding(top = 5.dp, bottom = 5.dp).align(Alignment.Center),
                                color = redDotColor,
                                fontSize = 13.sp
                            )
                        }
                    }
                }
            }
        ) {
            // Each pager page ignores its index and shows the same three-column grid: a header
            // spanning the full row, then one cell per entry in vipRights, then a one-cell 20dp
            // spacer.
            HorizontalPager(state = bottomPagerState) {
                // Rebuilt on each page's composition; its thirteen entries fill four rows of three
                // plus one cell.
                val rights = getVipRights()
                LazyVerticalGrid(
                    GridCells.Fixed(3),
                    Modifier.fillMaxSize().background(Color.White).padding(horizontal = 20.dp)
                ) {
                    // maxLineSpan makes the header take all three columns.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        Box(
                            Modifier.padding(
                                top = 18.dp,
                                bottom = 22.dp
                            ).fillMaxWidth(),
                            Alignment.TopStart
                        ) {
                            Row(
                                Modifier.align(Alignment.Center),
                                Arrangement.Start,
                                Alignment.CenterVertically
                            ) {
                                ResImage(
                                    Res.drawable.vip_divider,
                                    Modifier.size(36.dp, 15.dp)
                                )
                                Text(
                                    stringResource(Res.string.vip_detail_right_title),
                                    Modifier.padding(horizontal = 6.dp),
                                    color = darkTextColor,
                                    fontSize = 17.sp,
                                    fontWeight = FontWeight.Medium
                                )
                                // 右侧分隔图水平翻转
                                ResImage(
                                    Res.drawable.vip_divider,
                                    Modifier.size(36.dp, 15.dp).graphicsLayer(scaleX = -1.0f)
                                )
                            }
                        }
                    }
                    // Each cell unpacks a Triple from getVipRights in order: icon, title string,
                    // description string.
                    items(count = rights.size) { index: Int ->
                        val vipRight: Triple<DrawableResource, StringResource, StringResource> = rights[index]
                        Column(
                            Modifier.padding(bottom = 19.dp),
                            Arrangement.Top,
                            Alignment.CenterHorizontally
                        ) {
                            ResImage(
                                vipRight.first,
                                Modifier.size(32.dp)
                            )
                            Text(
                                stringResource(vipRight.second),
                                Modifier.padding(top = 9.dp, bottom = 7.dp),
                                color = darkTextColor,
                                fontSize = 14.sp
                            )
                            Text(
                                stringResource(vipRight.third),
                                color = lightTextColor,
                                fontSize = 11.sp
                            )
                        }
                    }
                    item {
                        Box(
                            Modifier.height(20.dp)
                        )
                    }
                }
            }
        }

        // The served VIP products; the one picked takes the slot the buy button orders.
        Column(Modifier.align(Alignment.BottomStart).background(Color.White)) {
            // VipProductList pages and selects on its own; this lambda is its only link to the
            // page's purchase state.
            Box(Modifier.padding(horizontal = 15.dp)) { VipProductList(scope) { products[selectedProductIndex.value] = it } }
            Row(
                Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp, bottom = 10.dp)
            ) {
                // Opens GiveVipPage; weights 1 and 2 give it one third of the row against the buy
                // button's two thirds.
                Text(
                    stringResource(Res.string.vip_detail_present_friend),
                    Modifier.padding(horizontal = 8.dp)
                        .noIndicationClickable { navigate(GiveVipPage()) }
                        .weight(1f).background(Color.White)
                        .border(1.dp, Color(0xFFAF5F09), RoundedCornerShape(4.dp))
                        .padding(vertical = 15.dp),
                    color = Color(0xFF9B5810),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
                // The label switches to the renewal text once validVip is true, including right
                // after a successful payment.
                Text(
                    stringResource(if (validVip.value) Res.string.vip_detail_renewal_immediately else Res.string.vip_detail_buy_vip),
                    Modifier.padding(horizontal = 8.dp).noIndicationClickable {
                        buyVip()
                    }.weight(2f).background(
                        darkTextColor,
                        RoundedCornerShape(4.dp)
                    ).padding(vertical = 15.dp),
                    color = Color(0xFFF4CC84),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Not shown on iOS; its callback only clears showLoading, and the launched payment keeps
        // running.
        if (showLoading.value && platform.os != "iOS") {
            LoadingPanel {
                showLoading.value = false
            }
        }

    }
}

private fun vipDetailPageContentLambda0(mutableState: MutableState<Long>): Long {
    return mutableState.value
}

/**
 * Moves the VIP expiry after a successful payment.
 */
internal fun vipDetailPageContentLambda1(mutableState: MutableState<Long>, newValue: Long) {
    mutableState.value = newValue
}

/**
 * Read by the pay flow to choose the buy or the renewal text.
 */
private fun vipDetailPageContentLambda2(mutableState: MutableState<Boolean>): Boolean {
    return mutableState.value
}

/**
 * Marks VIP valid after a successful payment.
 */
internal fun vipDetailPageContentLambda3(mutableState: MutableState<Boolean>, newValue: Boolean) {
    mutableState.value = newValue
}

/**
 * Read by vipDetailPageContentBack to report whether a payment succeeded.
 */
private fun vipDetailPageContentLambda4(mutableState: MutableState<Boolean>): Boolean {
    return mutableState.value
}

/**
 * Set to true in doPay's success branch.
 */
private fun vipDetailPageContentLambda5(mutableState: MutableState<Boolean>, newValue: Boolean) {
    mutableState.value = newValue
}

private fun vipDetailPageContentLambda8(mutableState: MutableState<Int>): Int {
    return mutableState.value
}

private fun vipDetailPageContentLambda9(mutableState: MutableState<Int>, newValue: Int) {
    mutableState.value = newValue
}

private fun vipDetailPageContentLambda10(mutableState: MutableState<Int>): Int {
    return mutableState.value
}

private fun vipDetailPageContentLambda11(mutableState: MutableState<Int>, newValue: Int) {
    mutableState.value = newValue
}

private fun vipDetailPageContentLambda18(mutableState: MutableState<Boolean>): Boolean {
    return mutableState.value
}

/**
 * Toggles the pay-loading flag: true before doPay, false in its callback.
 */
private fun vipDetailPageContentLambda19(mutableState: MutableState<Boolean>, newValue: Boolean) {
    mutableState.value = newValue
}

/**
 * Gives the index into defaultPayChannels used to rewrite the channel key.
 */
private fun vipDetailPageContentLambda22(mutableState: MutableState<Int>): Int {
    return mutableState.value
}

private fun vipDetailPageContentLambda23(mutableState: MutableState<Int>, newValue: Int) {
    mutableState.value = newValue
}

/**
 * Reads the channel code handed to doPay.
 */
private fun vipDetailPageContentLambda25(mutableState: MutableState<String>): String {
    return mutableState.value
}

/**
 * Writes the channel key chosen by payApproach.
 */
private fun vipDetailPageContentLambda26(mutableState: MutableState<String>, newValue: String) {
    mutableState.value = newValue
}

/**
 * Runs the pay flow below for the product at selectedIndex through channel and returns once it has
 * finished. VIP state and paySuccess change only when the channel reports the payment as done.
 */
private suspend fun payVip(
    products: SnapshotStateList<ProductModel>,
    currentPage: Int,
    channel: String,
    selectedIndex: Int,
    validVip: MutableState<Boolean>,
    paySuccess: MutableState<Boolean>,
    vipExpire: MutableState<Long>
) = coroutineScope {
    // indexOfFirst gives -1 for an unknown channel key; coerceAtLeast(0) turns that into index 0,
    // and vipDetailPageContentPay writes the first default channel back as the channel.
    val payApproach = mutableStateOf(defaultPayChannels().indexOfFirst { it.first == channel }.coerceAtLeast(0))
    // selectedIndex fills vipDetailPageContentPay's currentPage parameter, which indexes products;
    // the channel holder and pay-loading flag are fresh states local to this call.
    vipDetailPageContentPay(
        this, products, selectedIndex, payApproach, mutableStateOf(channel), mutableStateOf(false),
        validVip, paySuccess, vipExpire
    )
}

/**
 * Called from back(); pops with sourceRoute and the paySuccess value, which is true only if a
 * payment succeeded while the page was open.
 */
internal fun vipDetailPageContentBack(result: String, paySuccess: MutableState<Boolean>) {
    val success = vipDetailPageContentLambda4(paySuccess)
    popWithResult(result, success)
}

/**
 * Launches the whole pay flow on IO in the given scope. It normalises the channel, picks the
 * product, builds the toast and label texts, then calls doPay and handles its status callback.
 */
private fun vipDetailPageContentPay(
    scope: CoroutineScope,
    selectedPackages: SnapshotStateList<ProductModel>,
    currentPage: Int,
    payApproach: MutableState<Int>,
    payChannel: MutableState<String>,
    isPayLoading: MutableState<Boolean>,
    validVip: MutableState<Boolean>,
    paySuccess: MutableState<Boolean>,
    vipExpire: MutableState<Long>
) {
    scope.launch(Dispatchers.IO) {
        // Replaces payChannel with the key at payApproach, so the two agree before the code is
        // read below.
        vipDetailPageContentLambda26(payChannel, defaultPayChannels()[vipDetailPageContentLambda22(payApproach)].first)
        // An index outside the list ends the coroutine before any loading flag or payment is
        // touched.
        val productModel = selectedPackages.getOrNull(currentPage) ?: return@launch
        vipDetailPageContentLambda19(isPayLoading, true)
        // Success toast text: the buy string followed by the success string, looked up with the
        // suspend getString since this runs outside composition.
        val payTitle = getString(Res.string.vip_detail_buy_vip) + getString(Res.string.common_success)
        val channelCode = vipDetailPageContentLambda25(payChannel)
        // validVip false picks the buy text; true picks the renewal text.
        val payText =
            if (!vipDetailPageContentLambda2(validVip)) getString(Res.string.vip_detail_buy_vip) else getString(Res.string.vip_detail_renewal)
        // Only status 1 is treated as success; any other status just clears the loading flag at
        // the end of the callback.
        doPay(productModel, channelCode, null, 0, payText) { status, _, _ ->
            if (status == 1) {
                onEvent("recharge_success", "在APP内充值成功 （咩币/会员/流量包）", baseEventParams {
                    val now = currentTimeMillis()
                    // new_user is true when the account was created under 604,800,000 ms (7 days)
                    // ago. A missing createdAt counts as 0, which makes the gap far larger and the
                    // flag false.
                    this["new_user"] = (now - (AccountManager.account.time?.createdAt ?: 0) < 3600 * 24 * 7 * 1000).toString()
                    // For a product named A priced 1800 this records A_1800.
                    this["name_price"] = "${productModel.name}_${productModel.price}"
                })
                toast(payTitle)
                thinkingUpgradeUserSet("current_vip_status", "yes", false)
                thinkingUpgradePublicProperties("vip_status_dm", "yes", false)
                // Pay time and revenue totals are recorded only off iOS; the VIP status properties
                // above are set on every platform.
                if (platform.os != "iOS") {
                    val time = time2Date(currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
                    thinkingUpgradePublicProperties("last_pay_time_dm", time, false)
                    thinkingUpgradeUserSet("last_pay_time", time, false)
                    thinkingUserAdd("total_revenue", productModel.amount)
                    thinkingUserAdd("total_revenue_num", 1)
                }
                // Makes leaving the page report success.
                vipDetailPageContentLambda5(paySuccess, true)
                // Refresh the VIP state after a successful payment
                scope.launch(Dispatchers.IO) {
                    // Only local state changes here: VIP becomes valid and the expiry is set
                    // 60,000 ms after the current time.
                    vipDetailPageContentLambda3(validVip, true)
                    vipDetailPageContentLambda1(vipExpire, currentTimeMillis() + 60000)
                }
            }
            // Runs for every status, so the loading flag is cleared after a failure as well as a
            // success.
            vipDetailPageContentLambda19(isPayLoading, false)
        }
    }
}

/**
 * Shows product cards in a paged horizontal row with its own highlight state. The user's pick and
 * the first loaded product are reported through onSelect, and scope runs the network loads.
 */
@Composable
fun VipProductList(scope: CoroutineScope, onSelect: (ProductModel) -> Unit) {
    // Index of the highlighted card; it starts at 0, matching the first product that loadProducts
    // reports from the first page.
    val selectedIndex = rememberSaveableMutableStateOf(0)
    val products = rememberSaveableMutableStateListOf<ProductModel>()
    // Token for the next page; null before the first load and sent as an empty string.
    val pagingState = rememberSaveable {
        mutableStateOf<String?>(null)
    }
    // Starts true so the first page loads; loadProducts sets it from the server's pageMore.
    val loadPending = rememberSaveable {
        mutableStateOf(true)
    }
    // Keeps a second load from starting while one is in flight.
    val loading = rememberSaveable {
        mutableStateOf(false)
    }

    val lazyListState = rememberLazyListState()

    // Load the next page once the row can no longer scroll forward.
    if (loadPending.value && !lazyListState.canScrollForward && !loading.value) {
        // Runs during composition. An empty row cannot scroll forward, so the first page loads at
        // once; loadProducts sets the loading flag before launching, so recompositions before the
        // result arrives do not start another load.
        loadProducts(scope, loading, pagingState, products, onSelect, loadPending)
    }

    LazyRow(
        modifier = Modifier.padding(top = 12.dp),
        state = lazyListState
    ) {
        // Cards are addressed by position, so the highlight is tracked by index.
        items(products.size) {
            val product = products[it]
            val isSelected = selectedIndex.value == it
            Box(
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(108.dp, 124.dp)
                    .border(
                        0.5f.dp,
                        color = Color(if (isSelected) 0xFFE3BF8B else 0x33000000L),
                        RoundedCornerShape(6.dp)
                    )
                    .background(
                        if (isSelected) Color(0x1AF19F15) else Color.Transparent,
                        RoundedCornerShape(6.dp)
                    )
                    .noIndicationClickable {
                        // Moves the highlight first, then passes the product up to the page.
                        onProductClick(it, onSelect, product, selectedIndex)
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = product.name,
                        color = darkTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    // Read once and reused by both price spans below.
                    val color = themeColor

                    val annotatedString = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = color,
                                fontSize = 17.sp,
                            )
                        ) {
                            append(stringResource(Res.string.common_currency_symbol))
                        }

                        withStyle(
                            SpanStyle(
                                color = color,
                                fontSize = 24.sp,
                            )
                        ) {
                            // Prices are stored in hundredths: 1800 shows as 18.0 and 1990 as
                            // 19.9.
                            append("${product.price / 100f}")
                        }
                    }

                    Text(
                        text = annotatedString,
                        modifier = Modifier.padding(top = 6.dp),
                        color = themeColor,
                        fontWeight = FontWeight.SemiBold
                    )

                    // A zero originalPrice hides the struck-through original price.
                    if (product.originalPrice != 0) {
                        Text(
                            text = stringResource(Res.string.vip_detail_price_origin) +
                                    stringResource(Res.string.common_currency_symbol) + "${product.originalPrice / 100f}",
                            modifier = Modifier.padding(top = 8.dp),
                            color = middleTextColor,
                            fontSize = 12.sp,
                            textDecoration = TextDecoration.LineThrough,
                        )
                    }
                }

                // The badge needs a non-zero original price, which also keeps calculateDiscount
                // from dividing by zero, and shows only when the price differs from it.
                if (product.originalPrice != 0 && product.price != product.originalPrice) {
                    Box(
                        modifier = Modifier
                            .size(44.dp, 20.dp)
                            .background(
                                redDotColor,
                                RoundedCornerShape(topStart = 6.dp, bottomEnd = 6.dp)
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = calculateDiscount(
                                product.originalPrice.toDouble(),
                                product.price.toDouble()
                            ),
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White,
                            fontSize = 11.sp
                        )
                    }
                }
            }
        }
    }
}

private fun setIsLoading(isLoading: MutableState<Boolean>, value: Boolean) {
    isLoading.value = value
}

/**
 * Card click handler: it updates the highlight, then calls onSelect.
 */
private fun onProductClick(
    index: Int,
    onSelect: (ProductModel) -> Unit,
    product: ProductModel,
    selectedIndex: MutableState<Int>
) {
    setCurrentIndex(selectedIndex, index)
    onSelect(product)
}

private fun setCurrentIndex(selectedIndex: MutableState<Int>, index: Int) {
    selectedIndex.value = index
}

private fun readCanLoadMore(canLoadMore: MutableState<Boolean>): Boolean = canLoadMore.value

/**
 * A null token becomes an empty string for the request.
 */
private fun readPageToken(pageToken: MutableState<String?>): String = pageToken.value.orEmpty()

private fun setPageToken(pageToken: MutableState<String?>, value: String?) {
    pageToken.value = value
}

private fun setCanLoadMore(canLoadMore: MutableState<Boolean>, value: Boolean) {
    canLoadMore.value = value
}

private fun readCurrentIndex(selectedIndex: MutableState<Int>): Int = selectedIndex.value

private fun readIsLoading(isLoading: MutableState<Boolean>): Boolean = isLoading.value

private fun colorValue(color: State<Color>): Color = color.value

private fun setText(value: MutableState<String>, text: String) {
    value.value = text
}

// Fetches the next page of products on the IO dispatcher and applies it on the main thread.
private fun loadProducts(
    coroutineScope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    pageToken: MutableState<String?>,
    productList: SnapshotStateList<ProductModel>,
    onSelect: (ProductModel) -> Unit,
    canLoadMore: MutableState<Boolean>
) {
    // Set before the launch, while the caller is still composing, so the next recomposition
    // already sees a load in flight.
    setIsLoading(isLoading, true)
    // Token captured now; the request uses this value even if the state changes meanwhile.
    val currentPageToken = readPageToken(pageToken)
    coroutineScope.launch(Dispatchers.IO) {
        // Uses the same products API as the recharge loader, with type 2, subType 1 and twenty
        // items per page.
        val result = UserApi.getProducts(
            type = 2,
            subType = 1,
            pageToken = currentPageToken,
            pageSize = 20
        )
        // The list and flags are changed on the Main dispatcher, where composition reads them.
        withContext(Dispatchers.Main) {
            val data = result?.data
            // A null result or null data appends nothing and leaves the token and more-flag
            // unchanged; only the loading flag is cleared.
            if (data != null) {
                val products = data.items
                // Only the first page reports its first product, which gives the page a default
                // pick that matches selectedIndex 0.
                if (productList.isEmpty()) {
                    products.firstOrNull()?.let(onSelect)
                }
                productList.addAll(products)
                // The next request continues from this token.
                setPageToken(pageToken, data.nextPageToken)
                // Once pageMore is false, the load check in VipProductList stops firing.
                setCanLoadMore(canLoadMore, data.pageMore)
            }
            setIsLoading(isLoading, false)
        }
    }
}

/**
 * Composable only because the suffix comes from stringResource; prices are passed as doubles so
 * the ratio is not cut off by integer division.
 */
@Composable
fun calculateDiscount(
    originalPrice: Double,
    currentPrice: Double
): String {
    // The ratio is scaled to tenths: original 600 and current 450 give 0.75 × 100 = 75, which
    // after rounding and dividing by 10 shows as 7.5 before the suffix.
    val discount = (currentPrice / originalPrice * 10.0 * 10.0).roundToInt() / 10.0
    return "${discount}${stringResource(Res.string.vip_detail_price_discount)}"
}

/**
 * Fixed list of thirteen rights, each a Triple of icon, title and description resources, in the
 * order the grid shows them.
 */
@Composable
fun getVipRights(): List<Triple<DrawableResource, StringResource, StringResource>> {
    return listOf(
        Triple(
            Res.drawable.unique_badge,
            Res.string.vip_detail_right_badge_title,
            Res.string.vip_detail_right_badge_content
        ),
        Triple(
            Res.drawable.vip_color_name,
            Res.string.vip_detail_right_color_name_title,
            Res.string.vip_detail_right_color_name_content
        ),
        Triple(
            Res.drawable.feed_top,
            Res.string.vip_detail_right_feed_top_title,
            Res.string.vip_detail_right_feed_top_content
        ),
        Triple(
            Res.drawable.add_friend_free,
            Res.string.vip_detail_right_free_friend_title,
            Res.string.vip_detail_right_free_friend_content
        ),
        Triple(
            Res.drawable.visit,
            Res.string.vip_detail_right_visit_title,
            Res.string.vip_detail_right_visit_content
        ),
        Triple(
            Res.drawable.free_match,
            Res.string.vip_detail_right_free_match_title,
            Res.string.vip_detail_right_free_match_content
        ),
        Triple(
            Res.drawable.extra_ring,
            Res.string.vip_detail_right_ring_title,
            Res.string.vip_detail_right_ring_content
        ),
        Triple(
            Res.drawable.free_tavern,
            Res.string.vip_detail_right_tavern_title,
            Res.string.vip_detail_right_tavern_content
        ),
        Triple(
            Res.drawable.extra_rename,
            Res.string.vip_detail_right_rename_title,
            Res.string.vip_detail_right_rename_content
        ),
        Triple(
            Res.drawable.exclusive_emoji,
            Res.string.vip_detail_right_emoji_title,
            Res.string.vip_detail_right_emoji_content
        ),
        Triple(
            Res.drawable.comment_emoji,
            Res.string.vip_detail_right_comment_emoji_title,
            Res.string.vip_detail_right_comment_emoji_content
        ),
        Triple(
            Res.drawable.extra_group,
            Res.string.vip_detail_right_group_title,
            Res.string.vip_detail_right_group_content
        ),
        Triple(
            Res.drawable.extra_question,
            Res.string.vip_detail_right_question_title,
            Res.string.vip_detail_right_question_content
        )
    )
}
