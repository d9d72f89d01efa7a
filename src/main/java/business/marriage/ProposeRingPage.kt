/*
 * Lists purchasable rings in a three-column grid under a row showing the user's coin balance and a
 * recharge entry, and walks a tapped ring through a detail dialog and then a payment confirmation
 * dialog. One RingModel, obtained through viewModel, is the shared state: its coinBean feeds both
 * balance displays, its polymerState drives the grid, and its refresh flag decides whether leaving
 * the page reports a result. Ring cards and dialog buttons branch on sourceType: type 1 shows a
 * coin price and leads to payment, while other types show a label from getButtonText and appear
 * only when canJumpToDecorationSource allows. Confirming payment launches buyProduct on the
 * model's scope with Dispatchers.IO. Top-level composables draw the grid card, its level tag
 * coloured from ringTags, the wearing badge and the plus-shaped recharge button.
 */
package business.marriage

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.common_coin
import and.composeapp.generated.resources.common_sure
import and.composeapp.generated.resources.marriage_propose_ring_page_title
import and.composeapp.generated.resources.mall_buy_ring
import and.composeapp.generated.resources.mall_decoration_end_activity
import and.composeapp.generated.resources.mall_pay_coin_certain
import and.composeapp.generated.resources.mall_pay_confirm
import and.composeapp.generated.resources.vip_my_coin
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import business.common.RegisterBackPressed
import business.h5.WebViewPage
import business.mall.canJumpToDecorationSource
import business.mall.getButtonText
import business.message.model.bean.RingProduct
import business.vip.showRechargeCoinBottomDialog
import library.extension.OnFirstLaunch
import library.extension.OnLaunch
import library.extension.orZero
import library.polymer.Polymer
import library.widget.BigButton
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import platform.RouteScreen
import platform.navigate
import platform.pop
import platform.popWithResult
import platform.util.currentTimeMillis
import platform.util.showComposeDialog
import platform.util.toast
import platform.widget.HeadNetImage
import and.composeapp.generated.resources.propose_ring_type_limit
import and.composeapp.generated.resources.propose_ring_type_rare
import and.composeapp.generated.resources.propose_ring_type_super_rare
import and.composeapp.generated.resources.propose_ring_wear
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.girlColor
import library.widget.themeColor
import platform.widget.ThumbnailNetImage
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan


/**
 * Route screen registered under ROUTE; back() passes the literal "ProposeRingPage" as the result
 * key rather than ROUTE, so renaming ROUTE alone leaves that key unchanged.
 */
class ProposeRingPage : RouteScreen() {
    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "ProposeRingPage"
    }

    @Composable
    override fun Content() {
        // viewModel keeps one RingModel across recompositions, so coinBean, polymerState and
        // refresh persist while the page is shown, and every section and dialog receives this same
        // instance.
        val model: RingModel = viewModel { RingModel() }
        // System back and the toolbar arrow both go through back(), so the result-or-plain-pop
        // decision is made in one place.
        RegisterBackPressed { back(model); true }
        // The coin balance is reloaded on every launch of the page. The purchasable ring list is
        // loaded only on the first.
        OnLaunch { contentRefreshCoins(model) }
        OnFirstLaunch { contentStartRefreshing(model) }
        Scaffold(
            title = stringResource(Res.string.marriage_propose_ring_page_title),
            onNavigationClick = { back(model) },
        ) {
            // The balance row sits above the grid, and the grid fills the remaining height through
            // fillMaxSize.
            CoinDisplaySection(model)
            RingListSection(model)
        }
    }

    @Composable
    private fun CoinDisplaySection(model: RingModel) {
        Row(
            modifier = Modifier.padding(horizontal = 15.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(Res.string.vip_my_coin),
                color = darkTextColor,
                fontSize = 16.sp,
            )
            // The balance pill is tinted with a translucent black background and rounded to a 12dp
            // corner.
            CoinBalanceDisplay(model)
        }
    }

    @Composable
    private fun CoinBalanceDisplay(model: RingModel) {
        Row(
            modifier = Modifier
                .padding(start = 10.dp)
                .background(Color(0x0A000000), RoundedCornerShape(12.dp))
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResImage(
                res = Res.drawable.coin,
                modifier = Modifier.size(16.dp),
            )
            // If coinBean or totalCoin is null the text is empty rather than 0, so before coins
            // load the pill shows only the coin icon and the plus button.
            Text(
                text = model.coinBean?.totalCoin?.toString().orEmpty(),
                color = darkTextColor,
                fontSize = 12.sp,
                modifier = Modifier.padding(horizontal = 5.dp)
            )
            // Resolved here in composition because stringResource cannot be called inside the
            // click lambda, which is not composable.
            val buyRing = stringResource(Res.string.mall_buy_ring)
            ChargeCoin {
                showRechargeCoinBottomDialog(title = buyRing)
            }
        }
    }

    @Composable
    private fun RingListSection(model: RingModel) {
        // Pages of rings come from loadRingList; the empty slot draws nothing.
        Polymer(
            modifier = Modifier.fillMaxSize(),
            polymerState = model.polymerState,
            contentPadding = PaddingValues(7.5.dp),
            onRequest = { index, page -> loadRingList(index, page) },
            emptyLayout = {},
            layout = { GridLayout(GridSpan.Fixed(3)) },
            polymeeBuilder = {
                register<RingProduct> { data ->
                    RingItem(data) {
                        // The model is passed along so the payment dialog opened from the detail
                        // dialog can show the same balance and reach the same scope.
                        showRingDialog(data, model)
                    }
                }
            }
        )
    }

    /**
     * Opens the detail dialog; the dismiss function that showComposeDialog hands in becomes
     * onDismiss for the action button.
     */
    private fun showRingDialog(product: RingProduct, ringModel: RingModel) {
        showComposeDialog { dismiss ->
            Column(
                modifier = Modifier.background(Color(0xFFFAFAFA), RoundedCornerShape(4.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                RingImageDisplay(product)
                RingInfoDisplay(product)
                // onBuy opens a separate payment dialog, and onDismiss closes this detail dialog.
                RingActionButtons(product, { showPayDialog(product, ringModel) }, { dismiss() })
            }
        }
    }

    @Composable
    private fun RingImageDisplay(product: RingProduct) {
        Box(
            modifier = Modifier
                .padding(top = 25.dp)
                .size(130.dp),
        ) {
            // A null ringSmallBgImg becomes an empty string, and the avatar placeholder drawable
            // is supplied for the image.
            HeadNetImage(
                model = product.ringSmallBgImg.orEmpty(),
                contentScale = ContentScale.Crop,
                placeholder = Res.drawable.avatar_placeholder,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(100.dp)
                    .clip(RoundedCornerShape(4.dp)),
            )
        }
    }

    @Composable
    private fun RingInfoDisplay(product: RingProduct) {
        Text(
            text = product.name,
            color = darkTextColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(top = 15.dp, bottom = 2.dp)
        )
        Text(
            text = product.describe,
            color = middleTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(bottom = 9.dp)
        )
    }

    @Composable
    private fun RingActionButtons(product: RingProduct, onBuy: () -> Unit, onDismiss: () -> Unit) {
        val end = stringResource(Res.string.mall_decoration_end_activity)
        // getButtonText may return no resource; that case yields an empty label. The button
        // appears only for sourceType 1 or when canJumpToDecorationSource allows, which is the
        // same rule RingItem uses for its grid card.
        getButtonText(product.sourceType)?.let { stringResource(it) }.orEmpty().let { buttonText ->
            if (product.sourceType == 1 || canJumpToDecorationSource(product.sourceType)) {
                BigButton(
                    modifier = Modifier.padding(15.dp),
                    text = if (product.sourceType == 1) product.price.toString() + stringResource(Res.string.common_coin) else buttonText,
                    nextStepEnable = true
                ) {
                    // Runs first for every type, so the detail dialog is already closed when the
                    // payment dialog or web page opens.
                    onDismiss()
                    // Only types 1 and 2 have a branch; any other type admitted by
                    // canJumpToDecorationSource just closes the dialog.
                    when (product.sourceType) {
                        1 -> {
                            onBuy()
                        }
                        2 -> {
                            // Only open the source page while the activity is running
                            if (currentTimeMillis() < (product.activityEnd.orZero()) && currentTimeMillis() > (product.activityStart.orZero())) {
                                navigate(WebViewPage(product.sourceUrl))
                            } else {
                                toast(end)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Confirmation dialog showing the ring, the current balance with its recharge entry, and a pay
     * button whose text includes the price.
     */
    private fun showPayDialog(product: RingProduct, model: RingModel) {
        showComposeDialog { dismiss ->
            Column(
                modifier = Modifier.background(Color(0xFFFAFAFA), RoundedCornerShape(4.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(Res.string.mall_pay_confirm),
                    color = darkTextColor,
                    fontSize = 17.sp,
                    modifier = Modifier.padding(top = 20.dp)
                )
                RingImageInDialog(product)
                RingNameInDialog(product)
                HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 0.5.dp, color = Color(0xFFDDDDDD))
                CoinBalanceInDialog(model)
                // The price is formatted into mall_pay_coin_certain as a string argument.
                ConfirmPaymentButton(stringResource(Res.string.mall_pay_coin_certain, product.price.toString())) {
                    // The coroutine belongs to the model's viewModelScope, not to the dialog's
                    // composition, so closing the dialog does not cancel it; it is cancelled only
                    // when the model is cleared. The dialog's dismiss is handed to buyProduct.
                    model.viewModelScope.launch(Dispatchers.IO) {
                        // The label selects the page as receiver, because inside launch the
                        // implicit this is the CoroutineScope.
                        this@ProposeRingPage.buyProduct(product, dismiss, model)
                    }
                }
            }
        }
    }

    @Composable
    private fun RingImageInDialog(product: RingProduct) {
        HeadNetImage(
            model = product.ringSmallBgImg.orEmpty(),
            contentScale = ContentScale.Crop,
            placeholder = Res.drawable.avatar_placeholder,
            modifier = Modifier
                .padding(top = 15.dp)
                .size(60.dp)
                .clip(RoundedCornerShape(4.dp)),
        )
    }

    @Composable
    private fun RingNameInDialog(product: RingProduct) {
        Text(
            text = product.name,
            color = darkTextColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(top = 4.dp, bottom = 7.dp)
        )
    }

    @Composable
    private fun CoinBalanceInDialog(model: RingModel) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 18.dp)
        ) {
            Text(
                text = stringResource(Res.string.vip_my_coin),
                color = darkTextColor,
                fontSize = 16.sp
            )
            // The label is left-aligned in the Box, while the balance pill aligns itself to
            // CenterEnd, so the two sit at opposite ends of the row.
            CoinBalanceDisplayInDialog(model)
        }
    }

    @Composable
    private fun BoxScope.CoinBalanceDisplayInDialog(model: RingModel) {
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(start = 10.dp)
                .background(Color(0x0A000000), RoundedCornerShape(12.dp))
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(
                res = Res.drawable.coin,
                modifier = Modifier.size(16.dp)
            )
            Text(
                text = model.coinBean?.totalCoin?.toString().orEmpty(),
                color = darkTextColor,
                fontSize = 12.sp,
                modifier = Modifier.padding(horizontal = 5.dp)
            )
            val buyRing = stringResource(Res.string.mall_buy_ring)
            ChargeCoin {
                showRechargeCoinBottomDialog(title = buyRing)
            }
        }
    }

    @Composable
    private fun ConfirmPaymentButton(text: String, onClick: () -> Unit) {
        BigButton(
            modifier = Modifier.padding(15.dp),
            text = text,
            nextStepEnable = true,
            onClick =onClick
        )
    }

    /**
     * Not private, unlike the other dialogs, because the page instance is passed to
     * buyProduct.
     */
    fun showSuccessDialog(product: RingProduct) {
        // Reuses the mall_pay_confirm title and shows the ring again; its only button closes the
        // dialog.
        showComposeDialog { dismiss ->
            Column(
                modifier = Modifier.background(Color(0xFFFAFAFA), RoundedCornerShape(4.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(Res.string.mall_pay_confirm),
                    color = darkTextColor,
                    fontSize = 17.sp,
                    modifier = Modifier.padding(top = 20.dp)
                )
                SuccessRingImage(product)
                SuccessRingName(product)
                BigButton(
                    modifier = Modifier.padding(15.dp),
                    text = stringResource(Res.string.common_sure),
                    nextStepEnable = true,
                ) { dismiss() }
            }
        }
    }

    @Composable
    private fun SuccessRingImage(product: RingProduct) {
        HeadNetImage(
            model = product.ringSmallBgImg.orEmpty(),
            contentScale = ContentScale.Crop,
            placeholder = Res.drawable.avatar_placeholder,
            modifier = Modifier
                .padding(top = 15.dp)
                .size(100.dp)
                .clip(RoundedCornerShape(4.dp)),
        )
    }

    @Composable
    private fun SuccessRingName(product: RingProduct) {
        Text(
            text = product.name,
            color = darkTextColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(top = 15.dp)
        )
    }


    /**
     * When model.refresh is true the page pops with result true under the "ProposeRingPage" key;
     * otherwise it pops with no result.
     */
    private fun back(model: RingModel) {
        if (model.refresh) {
            popWithResult("ProposeRingPage", true)
        } else {
            pop()
        }
    }
}

/**
 * Indexed by ring level minus one: level 1 maps to the limited tag, level 2 to rare and level 3 to
 * super rare. Levels 2 and 3 share the same colour pair.
 */
val ringTags = listOf(
    Res.string.propose_ring_type_limit to listOf(Color(0xfff76b1c), Color(0xfffad961)),
    Res.string.propose_ring_type_rare to listOf(Color(0xff3023ae), Color(0xffc86dd7)),
    Res.string.propose_ring_type_super_rare to listOf(Color(0xff3023ae), Color(0xffc86dd7))
)

/**
 * 充值入口（"+"图标）
 */
@Composable
fun ChargeCoin(onClick: () -> Unit) {
    // A 14dp circle with two centred 2dp bars crossing to form the plus. Each bar's align(Center)
    // overrides the Box's TopStart alignment, and noIndicationClickable makes the whole circle the
    // tap target.
    Box(
        modifier = Modifier
            .size(14.dp)
            .background(Color(0xfffbd45a), CircleShape)
            .noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // 水平线
        Box(
            modifier = Modifier
                .size(width = 8.dp, height = 2.dp)
                .align(Alignment.Center)
                .background(Color(0xff5e4b11), RoundedCornerShape(1.dp))
        )
        // 垂直线
        Box(
            modifier = Modifier
                .size(width = 2.dp, height = 8.dp)
                .align(Alignment.Center)
                .background(Color(0xff5e4b11), RoundedCornerShape(1.dp))
        )
    }
}


/**
 * 单个戒指项
 */
@Composable
fun RingItem(
    product: RingProduct,
    type: Int = 0,
    onClick: () -> Unit
) {
    // Combined with the grid's 7.5dp content padding, this 7.5dp padding puts 15dp at the grid
    // edges, and neighbouring cards contribute 7.5dp each.
    Column(
        modifier = Modifier
            .padding(7.5.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 戒指图片和标签
        RingImageAndTags(product, type)
        // 戒指名称
        RingName(product)
        // 按钮（仅在type为0时显示）
        if (type == 0 && (product.sourceType == 1 || canJumpToDecorationSource(product.sourceType))) {
            // onClick is attached only to this button, not to the whole card, so a ring that gets
            // no button cannot open the detail dialog from the grid.
            RingActionButton(product, onClick)
        }
    }
}

/**
 * 戒指图片和标签部分
 */
@Composable
private fun RingImageAndTags(product: RingProduct, type: Int) {
    // aspectRatio(1f) makes the image area square at whatever width the grid column gives it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
    ) {
        // 戒指缩略图
        ThumbnailNetImage(
            product.ringSmallBgImg.orEmpty(),
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )
        // 等级标签
        if (product.level > 0) {
            // A level of 0 or less draws no tag, and the Box scope is passed so the tag can align
            // to the image's corner.
            RingLevelTag(this, product)
        }
        // 佩戴中标识
        if (type == 1 && product.checked) {
            // The wearing badge needs both type 1 and checked; the shop grid uses type 0, so it
            // never shows there.
            WearingIndicator(this)
        }
    }
}

@Composable
private fun RingLevelTag(scope: BoxScope, product: RingProduct) {
    with(scope) {
        // getOrNull turns any level outside 1..3 into an empty tag: level 2 gives index 1 (rare),
        // while level 4 gives index 3, so the text is empty but its padded background is still
        // drawn.
        val tag = ringTags.getOrNull(product.level - 1)?.first?.let {
            stringResource(it)
        } ?: ""

        // Each colour falls back to transparent on the same out-of-range index, and the two-colour
        // list goes to the imported background extension.
        val colors = listOf(
            ringTags.getOrNull(product.level - 1)?.second?.get(0) ?: Color.Transparent,
            ringTags.getOrNull(product.level - 1)?.second?.get(1) ?: Color.Transparent,
        )
        Text(
            text = tag,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .background(
                    colors,
                    RoundedCornerShape(
                        topEnd = 4.dp, bottomStart = 4.dp
                    )
                )
                .padding(horizontal = 6.dp, vertical = 4.dp),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
private fun WearingIndicator(scope: BoxScope) {
    with(scope) {
        // Bottom-left badge on girlColor; its rounded corners mirror the level tag's top-end and
        // bottom-start shape.
        Text(
            text = stringResource(Res.string.propose_ring_wear),
            modifier = Modifier
                .align(Alignment.BottomStart)
                .background(
                    color = girlColor,
                    shape = RoundedCornerShape(
                        topEnd = 4.dp, bottomStart = 4.dp
                    )
                )
                .padding(horizontal = 1.dp, vertical = 3.dp),
            color = Color.White,
            fontSize = 11.sp
        )
    }
}

@Composable
private fun RingName(product: RingProduct) {
    // maxLines = 1 keeps each name to a single line regardless of its length.
    Text(
        text = product.name,
        modifier = Modifier
            .padding(top = 6.dp, bottom = 8.dp),
        color = middleTextColor,
        fontSize = 13.sp,
        maxLines = 1
    )
}

@Composable
private fun RingActionButton(product: RingProduct, onClick: () -> Unit) {
    // A pill-shaped outline in themeColor, 25dp high and at least 75dp wide, which widens as its
    // label grows.
    val modifier = Modifier
        .widthIn(min = 75.dp)
        .height(25.dp)
        .border(1.dp, themeColor, RoundedCornerShape(15.dp))
        .padding(horizontal = 10.dp)

    Box(
        modifier = modifier.noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Priced rings show the coin icon and the price. Other types show the getButtonText label,
        // and a null label leaves only the empty outlined pill.
        if (product.sourceType == 1) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ResImage(
                    res = Res.drawable.coin,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(16.dp)
                )

                Text(
                    text = product.price.toString(),
                    color = themeColor,
                    fontSize = 12.sp
                )
            }
        } else {
            val text = getButtonText(product.sourceType)
            text?.let {
                Text(
                    text = stringResource(it),
                    color = themeColor,
                    fontSize = 12.sp
                )
            }
        }
    }
}
