/*
 * Coin balance screen. MyCoinsPage renders MyCoinsPageContent, which wraps a scrolling column
 * (coin summary card, banner pager, attention card) in a DataBox that uses the model's refresh as
 * its loader. Both the back press and the title bar's navigation click pop with the result true.
 * CoinsCard and BannerCard only read state from MyCoinsPageModel (coins, rechargeCoins, giftCoins,
 * bannerList). DiamondProductList is a stateless two-column product grid. Its caller owns the
 * selected index and the custom amount, and the index equal to products.size stands for the
 * custom-amount cell.
 */
package business.vip

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.common_coin
import and.composeapp.generated.resources.common_currency_symbol
import and.composeapp.generated.resources.diamond_buy_hint
import and.composeapp.generated.resources.ic_diamond
import and.composeapp.generated.resources.my_coin_recharge
import and.composeapp.generated.resources.notification_friendship_ok_text
import and.composeapp.generated.resources.vip_my_coin_bill
import and.composeapp.generated.resources.vip_my_coin_type_free
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.common.RegisterBackPressed
import business.h5.WebViewPage
import business.message.CardPanel
import business.model.bean.ProductModel
import business.vip.widget.AttentionCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.databox.DataBox
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.LogCompositions
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.extension.toIntSafe
import library.widget.ColumnHorizontal
import library.widget.RowVertical
import library.widget.darkTextColor
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.lightThemeColor
import library.widget.pager.DotsIndicator
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.platform
import platform.navigate
import platform.popWithResult
import platform.util.toast
import platform.widget.LargeNetImage

/**
 * Route screen whose route is ROUTE. Its content is only MyCoinsPageContent.
 */
class MyCoinsPage : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        MyCoinsPageContent()
    }

    companion object {
        /**
         * This same string is also written out literally in the two popWithResult calls below.
         * Changing it here does not change those calls.
         */
        const val ROUTE = "myCoinsPage"
    }
}

@Composable
fun MyCoinsPageContent(model: MyCoinsPageModel = viewModel { MyCoinsPageModel() }) {
    LogCompositions("compose::MyCoinsPageContent")
    // Pops with result true and returns true. The title bar's navigation click pops with the same
    // result, so both ways out deliver true.
    RegisterBackPressed {
        popWithResult("myCoinsPage", true)
        true
    }
    // The vertical gradient is drawn behind the Scaffold. The Scaffold's title bar and content
    // backgrounds are transparent, so the gradient shows through both.
    Box(Modifier.fillMaxSize().background(listOf(ColorA(0xDEF5FB), ColorA(0xFFFFFF)))) {
        Scaffold(
            title = stringResource(Res.string.common_coin),
            titleBarBackgroundColor = Color.Transparent,
            onNavigationClick = {
                popWithResult("myCoinsPage", true)
            },
            contentBackgroundColor = Color.Transparent,
        ) {
            // The scrolling column is built inside DataBox, which is given model::refresh as its
            // loader.
            DataBox(Modifier.fillMaxSize(), onRefresh = model::refresh) {
                // The column scrolls as a whole. BannerCard emits nothing when there are no
                // banners, so the attention card then sits directly under the coins card.
                Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                    CoinsCard(model)
                    BannerCard(model)
                    AttentionCard()
                }
            }
        }
    }
}

/**
 * Selectable diamond product grid. Indices 0 until products.size select a product, and
 * products.size selects the custom cell. customAmount 0 means no custom amount has been chosen
 * yet. The component keeps no selection state of its own: every change goes out through
 * checkedIndexChange or customAmountChange. With isDialog the grid is 300dp tall with 16dp of top
 * padding; otherwise it fills the available size.
 */
@Composable
fun DiamondProductList(
    products: List<ProductModel>,
    checkedIndex: Int,
    customAmount: Int,
    checkedIndexChange: (Int) -> Unit,
    customAmountChange: (Int) -> Unit,
    isDialog: Boolean = false,
    header: (@Composable () -> Unit)? = null,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = (if (isDialog) Modifier.fillMaxWidth().height(300.dp) else Modifier.fillMaxSize())
            .padding(top = if (isDialog) 16.dp else 0.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // An optional header spans the whole row (maxLineSpan), so it sits above both columns and
        // does not take a product's cell.
        if (header != null) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                header()
            }
        }
        // A click reports the cell's index. The border is colored only when checkedIndex equals
        // that index and is transparent otherwise, so the cell size stays the same whichever cell
        // is selected.
        itemsIndexed(products) { index, product ->
            Box(
                Modifier.noIndicationClickable { checkedIndexChange(index) }
                    .fillMaxWidth()
                    .border(
                        2.dp,
                        if (checkedIndex == index) ColorA(0x9397F3) else Color.Transparent,
                        RoundedCornerShape(8.dp)
                    )
                    .background(ColorA(0xEDF0F9), RoundedCornerShape(8.dp))
                    .padding(vertical = 15.dp)
            ) {
                RowVertical(Modifier.align(Alignment.Center), horizontalArrangement = Arrangement.spacedBy(1.dp)) {
                    ResImage(Res.drawable.ic_diamond, Modifier.width(18.dp).aspectRatio(1.1875f))
                    Text(
                        product.amount.toString(),
                        color = darkTextColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // price is stored in hundredths and divided as a Float. For example, price 600
                    // shows the currency symbol followed by 6.0.
                    Text(
                        stringResource(Res.string.common_currency_symbol) + product.price / 100f,
                        Modifier.align(Alignment.Bottom),
                        color = lightTextColor,
                        fontSize = 10.sp,
                    )
                }
            }
        }
        // Custom amount entry is only offered on Android
        if (platform.os == "Android") {
            // Custom-amount cell, placed after all products. It shares their look but its
            // selection index is products.size.
            item {
                Box(
                    Modifier.noIndicationClickable {
                        // The custom cell is selected as soon as it is tapped, before the dialog
                        // opens. The selection stays on it even if the dialog is closed without
                        // confirming.
                        checkedIndexChange(products.size)
                        // Bottom sheet for typing an amount. dismiss closes it, and the confirm
                        // button calls it only when the amount is accepted.
                        showBottomDialog { dismiss ->
                            val keyboardController = LocalSoftwareKeyboardController.current
                            val focusRequester = remember { FocusRequester() }
                            // Runs once when the dialog content enters composition. It focuses the
                            // field and shows the soft keyboard, so typing can start right away.
                            LaunchedEffect(Unit) {
                                focusRequester.requestFocus()
                                keyboardController?.show()
                            }
                            val hint = stringResource(Res.string.diamond_buy_hint)
                            Box(
                                Modifier.fillMaxWidth()
                                    .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                            ) {
                                RowVertical(
                                    Modifier.padding(start = 15.dp, top = 12.dp, end = 15.dp, bottom = 320.dp)
                                        .fillMaxWidth()
                                ) {
                                    // Prefills the field with the current custom amount, or leaves
                                    // it empty when that is 0. TextRange(initText.length) puts the
                                    // cursor at the end of the text.
                                    val initText = if (customAmount == 0) "" else customAmount.toString()
                                    var amountValue by remember {
                                        mutableStateOf(TextFieldValue(initText, TextRange(initText.length)))
                                    }
                                    Box(
                                        Modifier.weight(1f)
                                            .border(2.dp, lightThemeColor, RoundedCornerShape(23.dp))
                                            .padding(12.dp, 10.dp)
                                    ) {
                                        Box {
                                            // Hint visibility starts from whether the prefilled
                                            // text is empty. After that, every edit updates it.
                                            var showHint by remember { mutableStateOf(amountValue.text.isEmpty()) }
                                            BasicTextField(
                                                value = amountValue,
                                                onValueChange = {
                                                    var value = it
                                                    // Only filter once IME composition has finished
                                                    if ((it.composition?.length ?: 0) == 0) {
                                                        // Keeps only digits, at most 20 of them. For
                                                        // example, "1a2b3" becomes "123". While an IME
                                                        // composition is active the text passes through
                                                        // unfiltered, and the next completed edit filters
                                                        // it.
                                                        val digits = it.text.filter { c -> c.isDigit() }
                                                        value = it.copy(
                                                            text = if (digits.length > 20) digits.take(20) else digits
                                                        )
                                                    }
                                                    amountValue = value
                                                    showHint = amountValue.text.isEmpty()
                                                },
                                                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                                                textStyle = TextStyle(color = darkTextColor),
                                                keyboardOptions = KeyboardOptions.Default.copy(
                                                    keyboardType = KeyboardType.Number
                                                ),
                                                minLines = 1,
                                                cursorBrush = SolidColor(darkTextColor),
                                            )
                                            if (showHint) {
                                                Text(hint, color = lightTextColor, fontSize = 14.sp)
                                            }
                                        }
                                    }
                                    Text(
                                        stringResource(Res.string.notification_friendship_ok_text),
                                        Modifier.padding(start = 8.dp)
                                            .noIndicationClickable {
                                                // Empty text makes the button do nothing. Otherwise
                                                // the text is parsed with toIntSafe, and only
                                                // positive multiples of 10 are accepted: 50 closes
                                                // the dialog and reports 50, while 55 or 0 only show
                                                // the hint as a toast.
                                                if (amountValue.text.isNotEmpty()) {
                                                    val amount = amountValue.text.toIntSafe()
                                                    if (amount > 0 && amount % 10 == 0) {
                                                        // The dialog is dismissed first, then the accepted
                                                        // amount is handed to the caller.
                                                        dismiss()
                                                        customAmountChange(amount)
                                                    } else {
                                                        toast(hint)
                                                    }
                                                }
                                            }
                                            .background(
                                                if (amountValue.text.isEmpty()) ColorA(0xEBEBEB) else lightThemeColor,
                                                RoundedCornerShape(10.dp)
                                            )
                                            .padding(16.dp, 10.dp),
                                        color = if (amountValue.text.isEmpty()) lightTextColor else darkTextColor,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.SemiBold,
                                    )
                                }
                            }
                        }
                    }
                        .fillMaxWidth()
                        .border(
                            2.dp,
                            if (checkedIndex == products.size) ColorA(0x9397F3) else Color.Transparent,
                            RoundedCornerShape(8.dp)
                        )
                        .background(ColorA(0xEDF0F9), RoundedCornerShape(8.dp))
                        .padding(vertical = 15.dp)
                ) {
                    // With no custom amount yet the cell shows a plain label. Once an amount is
                    // confirmed it shows a diamond icon, the amount and a derived price.
                    if (customAmount == 0) {
                        Text(
                            "其它数量",
                            Modifier.align(Alignment.Center),
                            color = darkTextColor,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    } else {
                        RowVertical(
                            Modifier.align(Alignment.Center),
                            horizontalArrangement = Arrangement.spacedBy(1.dp)
                        ) {
                            ResImage(Res.drawable.ic_diamond, Modifier.width(18.dp).aspectRatio(1.1875f))
                            Text(
                                customAmount.toString(),
                                color = darkTextColor,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                            // Price is derived from the first product's unit price
                            val first = products.getOrNull(0)
                            // Price = first product's price × customAmount ÷ (first product's
                            // amount × 100). For example, a first product with amount 60 and price
                            // 600 and a custom amount of 100 gives 60000 / 6000f = 10.0. With no
                            // products the fallbacks 100 and 10 apply, so 50 shows 5000 / 1000f =
                            // 5.0. The first multiplication is done in Int before the Float
                            // division.
                            Text(
                                stringResource(Res.string.common_currency_symbol) +
                                    (first?.price ?: 100) * customAmount / ((first?.amount ?: 10) * 100f),
                                Modifier.align(Alignment.Bottom),
                                color = lightTextColor,
                                fontSize = 10.sp,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Gradient summary card. It shows the total coins, a link to the bills page and a recharge button,
 * and below a divider it splits the total into recharge and free coins, all read from the model.
 */
@Composable
private fun CoinsCard(model: MyCoinsPageModel) {
    Column(
        Modifier.padding(start = 14.dp, top = 6.dp, end = 14.dp, bottom = 12.dp)
            .roundCornerShape(ColorA(intArrayOf(0x5FD3EF, 0xB99DFB)), 8.dp)
    ) {
        Text(
            "总资产（咩币)",
            Modifier.padding(start = 18.dp, top = 18.dp),
            color = Color.White,
            fontSize = 12.sp,
        )
        RowVertical(Modifier.padding(start = 20.dp, top = 12.dp, end = 18.dp)) {
            RowVertical(Modifier.weight(1f)) {
                ResImage(Res.drawable.coin, Modifier.size(26.dp))
                Text(
                    model.coins.toString(),
                    Modifier.padding(start = 4.dp),
                    color = Color.White,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                RowVertical(
                    Modifier.align(Alignment.Bottom)
                        .padding(start = 4.dp, bottom = 4.dp)
                        .noIndicationClickable {
                            // The bills link opens a new CoinBillsPage on each tap.
                            navigate(CoinBillsPage())
                        }
                ) {
                    Text(
                        stringResource(Res.string.vip_my_coin_bill),
                        Modifier.padding(),
                        color = Color.White,
                        fontSize = 12.sp,
                    )
                    ResImage(
                        Res.drawable.arrow_right,
                        Modifier.size(12.dp),
                        colorFilter = ColorFilter.tint(Color.White),
                    )
                }
            }
            ResImage(
                Res.drawable.my_coin_recharge,
                Modifier.size(82.dp, 26.dp).noIndicationClickable {
                    // showCoinRechargeDialog is called from a coroutine launched on
                    // Dispatchers.Main in the model's viewModelScope. That ties the call to the
                    // model's lifetime, not to this composable's.
                    model.viewModelScope.launch(Dispatchers.Main) {
                        showCoinRechargeDialog()
                    }
                }
            )
        }
        // Thin divider line: 1dp of white at 40% opacity, inset 18dp on both sides.
        Spacer(
            Modifier.padding(start = 18.dp, top = 25.dp, end = 18.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(Color.White.copy(alpha = 0.4f), RoundedCornerShape(0.5f))
        )
        // The two breakdown items are spread evenly with SpaceAround. Each item is a title above
        // its value.
        Row(
            Modifier.padding(start = 18.dp, top = 12.dp, end = 18.dp, bottom = 18.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
        ) {
            CoinInfoItem("个人充值", model.rechargeCoins.toString())
            CoinInfoItem(stringResource(Res.string.vip_my_coin_type_free), model.giftCoins.toString())
        }
    }
}

@Composable
private fun CoinInfoItem(title: String, value: String) {
    ColumnHorizontal {
        Text(title, color = Color.White, fontSize = 12.sp)
        HeightSpace(2.dp)
        Text(
            value,
            Modifier.padding(top = 6.dp),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

@Composable
private fun BannerCard(model: MyCoinsPageModel) {
    // Nothing is emitted when there are no banners. This also means the pager below is never built
    // with zero pages.
    if (model.bannerList.isEmpty()) return
    // The page count is read from the lambda, so it follows the current size of bannerList.
    val pagerState = rememberPagerState { model.bannerList.size }
    CardPanel {
        HorizontalPager(pagerState) { index ->
            val item = model.bannerList[index]
            Box(
                Modifier.wrapContentSize().noIndicationClickable {
                    // A tap opens the web page only when the banner has a non-empty url. The cover
                    // is passed as the share image, or an empty string when it is null.
                    val url = item.url
                    if (!url.isNullOrEmpty()) {
                        navigate(WebViewPage(url, shareImage = item.cover ?: ""))
                    }
                }
            ) {
                LargeNetImage(
                    item.cover ?: "",
                    Modifier.aspectRatio(2.7380953f).clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
        // The dots sit at the bottom center over the pager. They show one dot per banner and mark
        // pagerState.currentPage.
        DotsIndicator(
            Modifier.align(Alignment.BottomCenter).padding(bottom = 8.dp),
            model.bannerList.size,
            pagerState.currentPage,
        )
    }
}
