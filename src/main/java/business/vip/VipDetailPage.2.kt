/*
 * Builds parts of a Compose VIP screen. These are a faded header holding a horizontal pager of
 * membership cards, a card that shows the validity date and a buy or renew button, and bottom
 * sheets for picking a product, a pay channel and confirming payment. None of these functions own
 * state: the caller passes MutableState and SnapshotStateList objects, so a sheet writes the
 * chosen product, channel index or channel name straight into state the page also reads. Control
 * runs from a card button to vipDetailPageContentBuyVip, which opens a bottom dialog. From there a
 * channel row opens a second sheet, and the confirm and rights buttons hand off to pay or
 * buyVipRightsClick.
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

/**
 * Not composable, so it can be called from a click handler. It only opens a bottom dialog and
 * forwards each of its nine arguments to vipDetailPageContentBuyVipLambda28, which builds the
 * sheet. It also forwards the value the content lambda receives as it. currentPage is a plain Int,
 * so it is fixed when the dialog opens, and later pager moves do not change it.
 */
private fun vipDetailPageContentBuyVip(
    scope: CoroutineScope,
    selectedPackages: SnapshotStateList<ProductModel>,
    currentPage: Int,
    payChannel: MutableState<String>,
    payApproach: MutableState<Int>,
    isPayLoading: MutableState<Boolean>,
    validVip: MutableState<Boolean>,
    paySuccess: MutableState<Boolean>,
    vipExpire: MutableState<Long>
) {
    // The content lambda runs later inside showBottomDialog. The state holders are captured as
    // references, so writes made in the sheet are seen by the page that opened it.
    showBottomDialog(content = {
        vipDetailPageContentBuyVipLambda28(
            scope,
            selectedPackages,
            currentPage,
            payChannel,
            payApproach,
            isPayLoading,
            validVip,
            paySuccess,
            vipExpire,
            it
        )
    })
}

// Body of the buy-VIP sheet: the product list, the agreement link,
// the pay channel row (not on iOS) and the pay button.
@Composable
private fun buyVipContent(
    scope: CoroutineScope,
    bondList: SnapshotStateList<ProductModel>,
    productID: Int,
    showAgreement: MutableState<Boolean>,
    selectedPayChannelIndex: MutableState<Int>,
    vipPay: MutableState<Boolean>,
    vipPayIng: MutableState<Boolean>,
    updateBeginPayListener: MutableState<Boolean>,
    hidePayAgreement: MutableState<Boolean>,
    hideDialog: () -> Unit
) {
    // White sheet with only the top two corners rounded. Its 15dp horizontal and 12dp vertical
    // padding apply to all rows below.
    Column(
        Modifier.fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
            .padding(horizontal = 15.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Replaces the slot at productID in place. Because bondList is a SnapshotStateList, the
        // write triggers recomposition, and selectProduct and selectedPrice below pick up the new
        // item. Keyed on bondList and productID so the lambda is rebuilt when either changes
        // instead of writing to an old index. The set expects productID to be a valid index of
        // bondList.
        val onProductChange = remember(bondList, productID) {
            { product: ProductModel -> bondList[productID] = product }
        }
        // The chosen product reaches this sheet only through onProductChange; this function does
        // not read VipProductList's data itself.
        VipProductList(scope, onProductChange)
        Row(
            modifier = Modifier.padding(top = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(Res.string.vip_buy_card_agree),
                color = middleTextColor,
                fontSize = 12.sp,
            )
            val ruleTitle = stringResource(Res.string.vip_buy_card_rule)
            // No keys: one click lambda is kept for the life of this composition, since the
            // agreement page it opens never changes.
            val onRuleClick = remember {
                {
                    navigate(WebViewPage(HtmlConstant.h5MembershipAgreement))
                }
            }
            Text(
                text = ruleTitle,
                modifier = Modifier.noIndicationClickable(onClick = onRuleClick),
                color = themeColor,
                fontSize = 12.sp,
            )
        }
        // The channel row is left out on iOS. There no channel can be picked from this sheet, and
        // buyVipRightsClick gets selectedPayChannelIndex as it already stood.
        if (platform.os != "iOS") {
            Box(Modifier.fillMaxWidth().padding(top = 15.dp), contentAlignment = Alignment.TopStart) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Entries of defaultPayChannels() carry the label in second and the icon in
                    // third. This image and the text below both index it with the same
                    // vipDetailPageContentLambda22 result, so they describe one channel. That
                    // index must fall inside the channel list.
                    ResImage(
                        res = defaultPayChannels()[vipDetailPageContentLambda22(selectedPayChannelIndex)].third,
                        Modifier.padding(end = 8.dp).size(20.dp)
                    )
                    Text(
                        text = defaultPayChannels()[vipDetailPageContentLambda22(selectedPayChannelIndex)].second,
                        color = darkTextColor,
                        fontSize = 15.sp,
                    )
                }
                // remember rebuilds this lambda only when a different state holder, scope or
                // hideDialog is passed in. Changes to the values inside the holders do not rebuild
                // it, and need not, because the second sheet reads them when it runs.
                val onPayChannelClick = remember(
                    showAgreement,
                    selectedPayChannelIndex,
                    scope,
                    bondList,
                    productID,
                    vipPay,
                    vipPayIng,
                    updateBeginPayListener,
                    hidePayAgreement,
                    hideDialog
                ) {
                    {
                        // Opens a second bottom sheet over this one. buyVipSheetContent receives
                        // its own dismiss as well as hideDialog of the outer sheet, together with
                        // the same shared state.
                        showBottomDialog { dismiss ->
                            buyVipSheetContent(
                                selectedPayChannelIndex,
                                showAgreement,
                                scope,
                                bondList,
                                productID,
                                vipPay,
                                vipPayIng,
                                updateBeginPayListener,
                                hidePayAgreement,
                                hideDialog,
                                dismiss
                            )
                        }
                    }
                }
                // Aligned to CenterEnd in the same Box as the channel row, so the "more" label and
                // arrow sit at the right end of that line. Only this right-hand part reacts to
                // taps.
                Row(
                    Modifier.align(Alignment.CenterEnd).noIndicationClickable(onClick = onPayChannelClick),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(Res.string.vip_buy_card_pay_channel_more),
                        color = middleTextColor,
                        fontSize = 14.sp,
                    )
                    ResImage(Res.drawable.arrow_right, Modifier.padding(start = 10.dp).size(16.dp))
                }
            }
        }
        // getOrNull keeps an index outside the list from throwing here. For example, with three
        // products and productID 5, selectProduct is null and so is selectedPrice.
        val selectProduct = bondList.getOrNull(productID)
        // Multiplying by 1f first makes the division by 100 floating point, so a price of 1990
        // becomes 19.9f rather than 19.
        val selectedPrice = selectProduct?.let { it.price * 1f / 100 }
        // selectedPrice is a key, so picking another product rebuilds this lambda and
        // buyVipRightsClick receives the new price. Without it, a click would still pass the price
        // captured when the lambda was first created.
        val onRightsClick = remember(
            selectedPrice,
            scope,
            showAgreement,
            selectedPayChannelIndex,
            bondList,
            productID,
            vipPay,
            vipPayIng,
            updateBeginPayListener,
            hidePayAgreement,
            hideDialog
        ) {
            {
                buyVipRightsClick(
                    selectedPrice,
                    hideDialog,
                    scope,
                    bondList,
                    productID,
                    selectedPayChannelIndex,
                    showAgreement,
                    vipPay,
                    vipPayIng,
                    updateBeginPayListener,
                    hidePayAgreement
                )
            }
        }
        // The clickable sits on the Box rather than the Text, so the whole dark full-width bar
        // reacts to taps, not just the label.
        Box(
            Modifier.padding(top = 20.dp).fillMaxWidth()
                .background(darkTextColor, RoundedCornerShape(4.dp))
                .noIndicationClickable(onClick = onRightsClick)
        ) {
            Text(
                text = stringResource(Res.string.vip_detail_rights),
                Modifier.padding(vertical = 12.dp).align(Alignment.Center),
                color = Color(0xFFF4CC84),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Second-step sheet for choosing how to pay. CheckPayType is given payChannel.value as the current
 * choice and writes back both the index and the channel name. The confirm button then pays with
 * whatever those two states hold.
 */
@Composable
private fun BuyVipPayCard(
    selectedIndex: MutableState<Int>,
    payChannel: MutableState<String>,
    scope: CoroutineScope,
    vipProductInfoList: SnapshotStateList<VipProductInfo?>,
    vipType: Int,
    chargeAmount: MutableState<Float?>,
    giftGoldNum: MutableState<Float?>,
    goldNum: MutableState<Float?>,
    confirmLoading: MutableState<Boolean>,
    onShowPayCallback: () -> Unit,
    dismiss2: () -> Unit
) {
    // Same white sheet with rounded top corners, centred horizontally. Vertical padding is zero
    // because the title and button carry their own.
    Column(
        modifier = Modifier.background(Color.White, RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
            .padding(horizontal = 24.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(Res.string.vip_buy_card_pay_channel),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(vertical = 18.dp)
        )
        // selectedIndex and payChannel are set in the same callback, so pay reads an index and a
        // channel name that came from one selection.
        CheckPayType(payChannel.value) { index, channel ->
            selectedIndex.value = index
            payChannel.value = channel
        }
        // Modifier order matters here. The first 15dp vertical padding lies outside the gradient
        // and acts as a margin. The 12dp applied after fillMaxWidth sits inside it and sets the
        // button height around the text.
        Text(
            text = stringResource(Res.string.vip_buy_card_pay_confirm),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(vertical = 15.dp)
                .background(
                    Brush.horizontalGradient(appButtonColors),
                    shape = RoundedCornerShape(6.dp)
                )
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .noIndicationClickable {
                    // Calls run in a fixed order: pay starts with the current selections,
                    // onShowPayCallback then notifies the caller, and dismiss2 closes this sheet
                    // only after both return.
                    pay(scope, vipProductInfoList, vipType, selectedIndex, payChannel, chargeAmount, giftGoldNum, goldNum, confirmLoading)
                    onShowPayCallback()
                    dismiss2()
                }
        )
    }
}

// Pays only when a non-null, non-zero value was reported.
private fun buyVipOnAmount(
    progress: Float?,
    onShowPayCallback: () -> Unit,
    scope: CoroutineScope,
    vipProductInfoList: SnapshotStateList<VipProductInfo?>,
    vipType: Int,
    selectedIndex: MutableState<Int>,
    payChannel: MutableState<String>,
    chargeAmount: MutableState<Float?>,
    giftGoldNum: MutableState<Float?>,
    goldNum: MutableState<Float?>,
    confirmLoading: MutableState<Boolean>
) {
    // Zero is treated like no value. For example, 0f does nothing, while 0.5f pays and then runs
    // onShowPayCallback. Unlike the confirm button in BuyVipPayCard, nothing is dismissed here.
    if (progress != null && progress != 0f) {
        pay(scope, vipProductInfoList, vipType, selectedIndex, payChannel, chargeAmount, giftGoldNum, goldNum, confirmLoading)
        onShowPayCallback()
    }
}

/**
 * Header of the detail page, whose opacity follows the slide panel. alpha is panelState.progress,
 * so at 0 the header is invisible and at 1 it is fully shown. The Box takes the height of its
 * tallest child, the background image, and the card pager is pinned to its bottom.
 */
@Composable
private fun VipDetailBackgroundBox(
    panelState: SlidePanelState,
    pagerState: PagerState,
    scope: CoroutineScope,
    vipProductInfoList: SnapshotStateList<VipProductInfo?>,
    vipType: Int,
    selectedIndex: MutableState<Int>,
    payChannel: MutableState<String>,
    chargeAmount: MutableState<Float?>,
    giftGoldNum: MutableState<Float?>,
    goldNum: MutableState<Float?>,
    confirmLoading: MutableState<Boolean>
) {
    Box(modifier = Modifier.fillMaxWidth().alpha(panelState.progress), contentAlignment = Alignment.TopStart) {
        // Height is width / 1.6163793, so on a 360dp wide screen the image is about 222.7dp tall.
        ResImage(
            Res.drawable.vip_detail_background,
            modifier = Modifier.fillMaxWidth().aspectRatio(1.6163793f)
        )
        // Passed to each card so the pager and its cards share one shape. At 360dp width the pager
        // is about 156.4dp tall, so it covers the lower part of the background and leaves about
        // 66dp of image above it.
        val pagerRatio = 2.30137f
        // The 15dp horizontal content padding lets neighbouring cards show at the edges. Each page
        // gets its own index and the shared state holders.
        HorizontalPager(pagerState, modifier = Modifier.fillMaxWidth().aspectRatio(pagerRatio).align(Alignment.BottomStart), contentPadding = PaddingValues(horizontal = 15.dp)) { page ->
            VipCardPage(
                pagerRatio,
                scope,
                vipProductInfoList,
                vipType,
                selectedIndex,
                payChannel,
                chargeAmount,
                giftGoldNum,
                goldNum,
                confirmLoading,
                page
            )
        }
    }
}

/**
 * One card in the pager: a large VIP background image with a column over its left side. The column
 * holds the VIP mark, the validity date when isBuyVip is true, and a pill button whose label
 * switches between renew and buy. Tapping the pill opens the buy sheet for this page.
 */
@Composable
private fun PagerScope.PageBuyVipItemView(
    aspectRatio: Float,
    coroutineScope: CoroutineScope,
    vipProductInfoList: SnapshotStateList<VipProductInfo>,
    page: Int,
    currentPage: MutableState<Int>,
    loadingStartTime: MutableState<Long>,
    showLoading: MutableState<Boolean>,
    isBuyVip: MutableState<Boolean>,
    currentProductId: MutableState<Long>,
    endTimestamp: MutableState<Long>,
) {
    // Box height is width / aspectRatio, while the inner image uses the wider ratio 2.8559322, so
    // it is shorter than this box and leaves space below. With 2.30137 passed in and a 350dp
    // content width, the box is about 152.1dp tall and the image about 122.6dp.
    Box(
        modifier = Modifier
            .padding(start = 5.dp, top = 10.dp, end = 5.dp)
            .fillMaxWidth()
            .aspectRatio(aspectRatio)
    ) {
        // Inner Box layers the text column over the image and takes the image's height.
        Box {
            ResImage(
                getVipBackgroundLarge(),
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.8559322f),
            )
            // Centred vertically on the image's left side with a 16dp inset, so adding or removing
            // the validity line shifts the column's content rather than the image.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.CenterStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 1.VIP标志
                ResImage(Res.drawable.damie_vip, modifier = Modifier.size(80.dp, 20.dp))

                // 2.VIP有效期
                if (isBuyVip.value) {
                    // Shown only when isBuyVip is true. time2Date formats endTimestamp, and the
                    // result is placed into the common_validity string.
                    Text(
                        modifier = Modifier.padding(top = 12.dp),
                        text = stringResource(Res.string.common_validity, time2Date(endTimestamp.value)),
                        fontSize = 12.sp,
                        color = Color(getVipSubTitleTextColor(11)),
                    )
                }


                // 3.购买VIP按钮
                val buttonText = stringResource(
                    if (isBuyVip.value) {
                        // When isBuyVip is true, the renew label is used.
                        Res.string.vip_detail_renewal_immediately
                    } else {
                        // Otherwise the buy label is used. Both labels open the same sheet through
                        // the click below.
                        Res.string.vip_detail_buy_vip
                    }
                )
                // The clickable comes before background and padding, so the whole pill, including
                // its 10dp and 8dp padding, reacts to taps. The click passes this card's page
                // index along with the shared state holders.
                Text(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .noIndicationClickable(onClick = {
                            vipDetailPageContentBuyVip(
                                coroutineScope,
                                vipProductInfoList,
                                page,
                                loadingStartTime,
                                currentPage,
                                showLoading,
                                isBuyVip,
                                currentProductId,
                                endTimestamp
                            )
                        })
                        .background(
                            brush = Brush.verticalGradient(listOf(Color(0xff000000), Color(0xff3f1010))),
                            shape = RoundedCornerShape(20.dp),
                        )
                        .padding(horizontal = 10.dp, vertical = 8.dp),
                    fontSize = 12.sp,
                    color = Color(0xffffdda5),
                    text = buttonText,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}
