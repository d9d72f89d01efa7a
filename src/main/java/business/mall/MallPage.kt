/*
 * Builds the mall screen, which has two shells: a mall with a hot tab and eleven category tabs in
 * a pager, and the user's decoration page. Model loads the coin balance and the CP relation detail
 * off the main thread and publishes both as Compose state. The coin capsule reads the balance, and
 * the success dialog's use button reads the relation detail. A product tap runs
 * handleProductClick, then the preview dialog, then proceedBuyOrUse, then an optional owned-item
 * reminder, then executeMallBuy. Companion functions convert between pager, mall-category,
 * decoration-tab and bridge indices, which all screens must agree on.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.bind_relationship_hint
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.coin_market_text
import and.composeapp.generated.resources.ic_panel_gray_close
import and.composeapp.generated.resources.mall_decoration_immediate_use
import and.composeapp.generated.resources.mall_decoration_title
import and.composeapp.generated.resources.mall_integral_achieve
import and.composeapp.generated.resources.mall_integral_i_know
import and.composeapp.generated.resources.mall_page_title
import and.composeapp.generated.resources.mall_product_to_use
import and.composeapp.generated.resources.mall_product_type_avatar
import and.composeapp.generated.resources.mall_product_type_chat_bubble
import and.composeapp.generated.resources.mall_product_type_feed_bg
import and.composeapp.generated.resources.mall_product_type_feed_decorate
import and.composeapp.generated.resources.mall_product_type_frame
import and.composeapp.generated.resources.mall_product_type_homepage_bg
import and.composeapp.generated.resources.mall_product_type_mic_connect
import and.composeapp.generated.resources.mall_product_type_tail_light
import and.composeapp.generated.resources.mall_product_type_theme
import and.composeapp.generated.resources.mall_product_type_voice_print
import and.composeapp.generated.resources.mall_product_type_voice_room_bubble
import and.composeapp.generated.resources.mall_shell_title
import and.composeapp.generated.resources.mall_tab_hot
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.community.model.MarketProduct
import business.marriage.ChargeCoin
import business.message.LoversNestPage
import business.message.model.bean.CPRelationDetail
import business.model.api.BaseAPI
import business.model.api.UserApi
import business.vip.showRechargeCoinBottomDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.ColorA
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe
import library.widget.BigButton
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.pager.TabView
import library.widget.scaffold.Scaffold
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import platform.navigate
import platform.util.showComposeDialog
import platform.util.toast
import platform.widget.HeadNetImage

/** 商城主壳：商城 / 我的装扮 双 Tab 切换。 */
class MallPage(
    private val initPageIndex: Int = 0,
    private val entrySource: String = "home_entry",
) : RouteScreen() {
    /**
     * Holds the state that Content and the dialogs read. Both fields are snapshot state written on
     * Main, so reading them in composables triggers recomposition when a load finishes.
     */
    class Model : ViewModel() {
        /**
         * Stays 0 until the first coin response arrives. It is shown as text in MallCoinCapsule.
         */
        var coin by mutableStateOf(0)
        /**
         * Starts as an empty CPRelationDetail. ImmediateUseButton checks its relationBind for
         * product type 9, so a tap made before the load returns sees this initial value.
         */
        var relationDetail by mutableStateOf(CPRelationDetail())

        init {
            // Runs once per Model instance. viewModel { Model() } reuses the instance across
            // recompositions, so the load is not repeated on every redraw.
            onLaunch()
        }

        /**
         * Each call starts a new coroutine, and calls are not deduplicated. A refresh from the
         * cart sheet while an earlier load is still running lets both write, and whichever
         * finishes last sets the value. Inside one call the relation request starts only after the
         * coin request has returned.
         */
        fun onLaunch() {
            viewModelScope.launch(Dispatchers.IO) {
                // Postpones both requests by 300 ms after each call.
                delay(300)
                // If the response or its data is null, coin keeps its previous value, and the
                // relation request below still runs.
                UserApi.getAccountCoin()?.data?.apply {
                    withContext(Dispatchers.Main) {
                        // The labels are required because inside apply, this is the response data;
                        // this@Model points the assignment at the ViewModel's state.
                        this@Model.coin = this@apply.totalCoin
                    }
                }
                // AccountManager.accountId is read when the request is built, so each call queries
                // the current account. A null result leaves relationDetail unchanged.
                val bindApply = BaseAPI.path("v1/relation_bind/cp_relation_detail")
                    .addQuery("account_id", AccountManager.accountId)
                    .requestAsObjectResultSafe<CPRelationDetail>()
                    ?.data
                // Switches to Main before writing, matching how coin is published above.
                withContext(Dispatchers.Main) {
                    bindApply?.apply {
                        relationDetail = this
                    }
                }
            }
        }
    }

    /**
     * Returns the companion's ROUTE constant, so every MallPage instance shares the same route
     * whatever its constructor arguments.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // Creating the Model triggers its init load, and later recompositions get the same
        // instance.
        val model = viewModel { Model() }
        // Uses plain remember, so the screen opens on the mall shell each time it enters
        // composition, whatever shell was shown before.
        var shellIndex by remember { mutableIntStateOf(SHELL_MALL) }
        val mallTabs = getMallTabs()
        // initPageIndex is a pager index, where 0 is the hot tab, clamped into the tab range. With
        // 12 tabs, 15 becomes 11 and -3 becomes 0. The maxOf keeps the range valid (0..0) if the
        // list were empty.
        val initialTab = initPageIndex.coerceIn(0, maxOf(mallTabs.size - 1, 0))
        // Remembered outside the shell switch below, so the selected mall tab survives a round
        // trip through the decoration shell.
        val pagerState = rememberPagerState(initialPage = initialTab, pageCount = { mallTabs.size })
        val scope = rememberCoroutineScope()
        // Resolved here because stringResource is composable, while the coin capsule's click
        // lambda is not.
        val mallTitle = stringResource(Res.string.mall_page_title)

        // Keyed on Unit, so the cart load and the page-view event run once per entry into
        // composition. ensureLoaded is awaited before tracking, with entrySource taken from the
        // constructor.
        LaunchedEffect(Unit) {
            MallCartStore.ensureLoaded()
            MallTrack.trackPageView(entrySource)
        }

        // Read during composition and passed to the float button. The button's click handler reads
        // the count again at tap time for tracking.
        val totalCount = MallCartStore.getTotalCount()
        Scaffold(
            title = {
                MallShellTitleTabs(shellIndex = shellIndex, onShellChange = { next ->
                    if (next == SHELL_DECORATION && shellIndex != SHELL_DECORATION) {
                        // 仅在从商城切换到装扮时上报
                        MallTrack.trackMyDressingView("home_entry")
                    }
                    shellIndex = next
                })
            },
            actions = {
                MallCoinCapsule(coin = model.coin, onClick = {
                    showRechargeCoinBottomDialog(from = mallTitle)
                })
            },
            contentBackgroundColor = ColorA(0xf6f6f6),
        ) {
            // Any shellIndex other than SHELL_DECORATION shows the mall. Switching shells removes
            // the other shell's content from composition.
            when (shellIndex) {
                // The page header is turned off here, while the Scaffold title tabs stay above it.
                SHELL_DECORATION -> MyDecorationPageContent(showPageHeader = false)

                else -> Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f)
                ) {
                    // A white panel with rounded top corners only, drawn over the grey content
                    // background, holding the tab row and the pager.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                Color.White, RoundedCornerShape(
                                    topStart = 8.dp,
                                    topEnd = 8.dp,
                                    bottomStart = 0.dp,
                                    bottomEnd = 0.dp
                                )
                            )
                            .padding(top = 8.dp)
                    ) {
                        // The tab list and the pager share pagerState and scope, so a tab tap
                        // moves the pager. Tracking fires only when a tab that is not already
                        // selected is tapped.
                        TabView(
                            tabNames = mallTabs,
                            pagerState = pagerState,
                            scope = scope,
                            modifier = Modifier.padding(start = 15.dp),
                            tabColor = listOf(themeColorPurple),
                            onTabClick = { index, selected ->
                                if (!selected) {
                                    // Converts the pager index, where 0 is hot, into the category
                                    // value the tracker expects.
                                    MallTrack.trackCategoryClick(MallTrack.categoryOfPagerIndex(index))
                                }
                                false
                            }
                        )
                        // User swiping is off, so pages change only through TabView or the hot
                        // tab's view-all jump. beyondViewportPageCount = 0 keeps neighbouring
                        // pages from being composed ahead of time.
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .weight(1f),
                            beyondViewportPageCount = 0,
                            userScrollEnabled = false,
                        ) { pageIndex ->
                            if (pageIndex == TAB_HOT) {
                                // View-all takes a mall category index and jumps to its pager
                                // page: category 2 goes to page 3. Product taps here pass an empty
                                // buySuccess, so a purchase from the hot tab triggers no list
                                // callback.
                                MallHotTab(
                                    onViewAll = { categoryIndex ->
                                        MallTrack.trackHotViewAllClick(
                                            MallTrack.categoryOfCategoryIndex(categoryIndex)
                                        )
                                        scope.launch {
                                            // Jumps directly, without animation, in the remembered
                                            // scope because this lambda is not a coroutine.
                                            pagerState.scrollToPage(
                                                pagerIndexOfCategory(categoryIndex)
                                            )
                                        }
                                    },
                                    onProductClick = { product, cartCategoryIndex ->
                                        handleProductClick(product, model, cartCategoryIndex) {}
                                    }
                                )
                            } else {
                                // Inverse of pagerIndexOfCategory: page 1 is category 0 and page
                                // 11 is category 10.
                                val categoryIndex = pageIndex - 1
                                // The pager supplies its own buySuccess per click, which is
                                // forwarded so that its list can react after a successful
                                // purchase.
                                ProductPager(
                                    index = categoryIndex,
                                    onClick = { product, buySuccess ->
                                        handleProductClick(product, model, categoryIndex, buySuccess)
                                    }
                                )
                            }
                        }
                    }
                    // Overlays the pager at the bottom end, inside the mall shell only. Closing
                    // the cart sheet calls model.onLaunch, which reloads the coin balance and the
                    // relation data.
                    MallCartFloatButton(
                        totalCount,
                        onClick = {
                            MallTrack.trackCartOpen(MallCartStore.getTotalCount())
                            showMallCartSheet { model.onLaunch() }
                        },
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 16.dp, bottom = 180.dp)
                    )
                }
            }
        }
    }

    /**
     * Two text tabs in the top bar; the selected shell is drawn semibold in the dark colour.
     * Tapping the current tab still calls onShellChange, and Content tracks only a real switch
     * into decoration.
     */
    @Composable
    private fun MallShellTitleTabs(shellIndex: Int, onShellChange: (Int) -> Unit) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(Res.string.mall_shell_title),
                modifier = Modifier.noIndicationClickable { onShellChange(SHELL_MALL) },
                fontSize = 17.sp,
                fontWeight = if (shellIndex == SHELL_MALL) FontWeight.SemiBold else FontWeight.Normal,
                color = if (shellIndex == SHELL_MALL) darkTextColor else lightTextColor,
            )
            Text(
                text = stringResource(Res.string.mall_decoration_title),
                modifier = Modifier
                    .padding(start = 20.dp)
                    .noIndicationClickable { onShellChange(SHELL_DECORATION) },
                fontSize = 17.sp,
                fontWeight = if (shellIndex == SHELL_DECORATION) FontWeight.SemiBold else FontWeight.Normal,
                color = if (shellIndex == SHELL_DECORATION) darkTextColor else lightTextColor,
            )
        }
    }

    /**
     * A rounded pill showing the coin balance. The whole row and ChargeCoin receive the same
     * onClick, which opens the recharge sheet from Content.
     */
    @Composable
    private fun MallCoinCapsule(coin: Int, onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .background(
                    Color(0xfffff2ce),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .noIndicationClickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(
                Res.drawable.coin,
                modifier = Modifier
                    .size(16.dp)
            )
            Text(
                text = coin.toString(),
                modifier = Modifier.padding(horizontal = 5.dp),
                color = Color(0xffd38d15),
                fontSize = 12.sp,
            )
            // Gets the same callback as the row, so tapping either one opens the same recharge
            // flow.
            ChargeCoin(onClick)
        }
    }

    /**
     * @param categoryIndex 分类下标 0～10。
     * @param buyChannel 埋点：single_buy / owned_confirm。
     */
    private fun executeMallBuy(
        product: MarketProduct,
        model: Model,
        categoryIndex: Int,
        buySuccess: () -> Unit,
        buyChannel: String = "single_buy",
    ) {
        // Nothing follows a failed payment. On success ExecuteMallBuy.kt's executeMallBuy tracks the
        // purchase, then on Main runs buySuccess, shows the success dialog and reloads coin and
        // relation data.
        model.viewModelScope.launch(Dispatchers.IO) {
            // The named argument index does not exist on this private member, so Kotlin resolves
            // the call to the other executeMallBuy and this method does not call itself.
            executeMallBuy(
                product = product,
                buyChannel = buyChannel,
                buySuccess = buySuccess,
                model = model,
                index = categoryIndex,
            )
        }
    }

    /**
     * 用户在商城列表点击商品：仅活动可得的商品弹活动获取弹窗；
     * 否则弹预览弹窗，确认后走购买逻辑。
     *
     * @param categoryIndex 分类下标 0～10（与 MyDecorationPage 的 pagerIndex 不同）。
     */
    private fun handleProductClick(
        product: MarketProduct,
        model: Model,
        categoryIndex: Int,
        buySuccess: () -> Unit,
    ) {
        // Tracked before branching, so activity-only items are counted as item clicks as well.
        MallTrack.trackDressItemClick(product)
        // Activity-only products get only the acquire dialog; the preview and any purchase are
        // skipped.
        if (product.isActivityOnlyAcquire()) {
            showMallActivityAcquireDialog(product)
            return
        }
        // Evaluated once when the preview opens and passed as showBuyNow; the purchase path starts
        // only from onBuyNow.
        val canBuy = product.canSelfBuyForAccount()
        showMallProductPreviewDialog(
            product = product,
            showBuyNow = canBuy,
            onBuyNow = {
                MallTrack.trackBuyClick(product)
                proceedBuyOrUse(
                    product = product,
                    model = model,
                    categoryIndex = categoryIndex,
                    buySuccess = buySuccess,
                )
            },
        )
    }

    /**
     * 预览放行后：若已拥有该商品（类型 9、108 除外）且未开免打扰，先弹已拥有购买提醒；
     * 否则直接走购买逻辑。
     */
    private fun proceedBuyOrUse(
        product: MarketProduct,
        model: Model,
        categoryIndex: Int,
        buySuccess: () -> Unit,
    ) {
        // The reminder appears only when all four conditions hold. An owned type 9 or 108 product,
        // or any product while reminders are switched off, goes straight to a single_buy purchase.
        if (product.hasProduct &&
            product.productType != 9 &&
            product.productType != 108 &&
            !shouldSkipOwnedDressBuyRemind()
        ) {
            // Only the reminder's confirm callback buys, tagged owned_confirm; leaving the dialog
            // otherwise starts nothing here.
            showOwnedDressBuyRemindDialog(product) {
                executeMallBuy(
                    product = product,
                    model = model,
                    categoryIndex = categoryIndex,
                    buySuccess = buySuccess,
                    buyChannel = "owned_confirm",
                )
            }
        } else {
            // Covers unowned products, types 9 and 108, and suppressed reminders, tagged
            // single_buy for tracking.
            executeMallBuy(
                product = product,
                model = model,
                categoryIndex = categoryIndex,
                buySuccess = buySuccess,
                buyChannel = "single_buy",
            )
        }
    }

    /**
     * index is a mall category index that reaches ImmediateUseButton, which maps it to a
     * decoration tab.
     */
    fun showPurchaseSuccessDialog(
        model: Model,
        product: MarketProduct,
        index: Int,
    ) {
        // The dialog's dismiss is passed down so the button can close the dialog after acting.
        showComposeDialog { dismiss ->
            Column(
                modifier = Modifier
                    .background(
                        Brush.verticalGradient(
                            0f to Color(0xffe5daff),
                            0.4f to Color.White,
                            1f to Color.White,
                        ),
                        RoundedCornerShape(4.dp),
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Shows the achievement line, the product image and the product name, stacked top
                // to bottom.
                PurchaseDialogContent(product)
                ImmediateUseButton(model, product, dismiss, index)
            }
        }
    }

    /**
     * Purely visual. The image uses the product's displayIcon, or an empty string when that is
     * null, with a placeholder drawable.
     */
    @Composable
    private fun PurchaseDialogContent(product: MarketProduct) {
        // 成就解锁提示
        Text(
            text = stringResource(Res.string.mall_integral_achieve),
            modifier = Modifier.padding(top = 20.dp),
            color = darkTextColor,
            fontSize = 17.sp
        )

        // 商品图片
        HeadNetImage(
            model = product.displayIcon().orEmpty(),
            modifier = Modifier
                .padding(top = 15.dp)
                .size(100.dp)
                .clip(shape = RoundedCornerShape(4.dp)),
            placeholder = Res.drawable.avatar_placeholder,
            contentScale = ContentScale.Crop
        )

        // 商品名称
        Text(
            text = product.name,
            modifier = Modifier.padding(top = 15.dp),
            color = darkTextColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * One button whose label and action depend on productType: 108 only toasts, 9 opens the
     * lovers' nest or shows a hint, and every other type opens the matching decoration tab.
     * coordinator closes the dialog.
     */
    @Composable
    private fun ImmediateUseButton(
        model: Model,
        product: MarketProduct,
        coordinator: () -> Unit,
        categoryIndex: Int,
    ) {
        // Both strings are resolved in composition because the click lambda below cannot call
        // stringResource.
        val coinMarketText = stringResource(Res.string.coin_market_text)
        val bindRelationHint = stringResource(Res.string.bind_relationship_hint)
        val isLotteryIntegral = product.productType == 108
        BigButton(
            modifier = Modifier.padding(15.dp),
            text = if (isLotteryIntegral) {
                stringResource(Res.string.mall_integral_i_know)
            } else {
                stringResource(Res.string.mall_decoration_immediate_use)
            },
            nextStepEnable = true,
        ) {
            if (isLotteryIntegral) {
                toast("已放入背包，可在送礼-背包中赠送")
            } else if (product.productType == 9) {
                // Depends on the relation data that Model loaded. Navigation happens only when
                // relationBind is non-null; otherwise the bind hint is toasted.
                if (model.relationDetail.relationBind != null) {
                    navigate(LoversNestPage(AccountManager.accountId, coinMarketText))
                } else {
                    toast(bindRelationHint)
                }
            } else {
                // 将商城 categoryIndex 映射到装扮 Tab 下标
                val deco = decorationIndexOfMallCategory(categoryIndex)
                // The index is converted before navigation: mall category 5 becomes decoration tab
                // 6, and mapBridgeIndex = false passes it on without further mapping.
                navigate(MyDecorationPage(initPageIndex = deco, mapBridgeIndex = false))
            }
            // Runs after every branch, so the dialog closes even when only a toast was shown.
            coordinator()
        }
    }

    /**
     * Dialog with a preview, a description and a use button, with a close icon overlaid at the top
     * end of the Box. index is forwarded to UseProductButton as its pagerIndex.
     */
    private fun showUseExistingProductDialog(product: MarketProduct, index: Int) {
        showComposeDialog { dismiss ->
            Box(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier
                        .background(
                            Brush.verticalGradient(
                                0f to Color(0xffe5daff),
                                0.4f to Color.White,
                                1f to Color.White,
                            ),
                            RoundedCornerShape(4.dp),
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Draws a 100 dp icon centred in a 130 dp box.
                    ProductPreviewSection(product)
                    ProductDescriptionSection(product)
                    // dismiss serves as the button's coordinator, so using the product closes the
                    // dialog.
                    UseProductButton(product, index, dismiss)
                }
                // 关闭按钮
                ResImage(
                    Res.drawable.ic_panel_gray_close,
                    modifier = Modifier
                        .padding(15.dp)
                        .size(24.dp)
                        .align(Alignment.TopEnd)
                        .noIndicationClickable { dismiss() }
                )
            }
        }
    }

    /**
     * The outer 130 dp box adds space around the 100 dp cropped icon; the icon is centred by its
     * own align, whatever contentAlignment says.
     */
    @Composable
    private fun ProductPreviewSection(product: MarketProduct) {
        // 商品预览图标
        Box(
            Modifier
                .padding(top = 25.dp)
                .size(130.dp), contentAlignment = Alignment.TopStart
        ) {
            HeadNetImage(
                model = product.displayIcon().orEmpty(),
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(100.dp)
                    .clip(shape = RoundedCornerShape(4.dp)),
                placeholder = Res.drawable.avatar_placeholder,
                contentScale = ContentScale.Crop
            )
        }
    }

    /**
     * Product name, then its description. A null describe shows an empty line.
     */
    @Composable
    private fun ProductDescriptionSection(product: MarketProduct) {
        // 商品名称
        Text(
            text = product.name,
            modifier = Modifier.padding(top = 15.dp, bottom = 2.dp),
            color = darkTextColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold
        )

        // 商品描述
        Text(
            text = product.describe ?: "",
            color = lightTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }

    /**
     * pagerIndex is passed to decorationIndexOfMallCategory, so it is treated as a mall category
     * index. The dialog is dismissed before navigating, the reverse of the order in
     * ImmediateUseButton.
     */
    @Composable
    private fun UseProductButton(
        product: MarketProduct,
        pagerIndex: Int,
        coordinator: () -> Unit
    ) {
        Text(
            text = stringResource(Res.string.mall_product_to_use),
            modifier = Modifier
                .padding(15.dp)
                .fillMaxWidth()
                .background(appButtonColors, RoundedCornerShape(4.dp))
                .noIndicationClickable {
                    coordinator()
                    // 与 showPurchaseSuccessDialog 中一致：将商城 categoryIndex 映射到装扮 Tab 索引
                    navigate(
                        MyDecorationPage(
                            initPageIndex = decorationIndexOfMallCategory(pagerIndex),
                            mapBridgeIndex = false
                        )
                    )
                }
                .padding(vertical = 15.dp),
            color = Color.White,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Index conversions. decorationIndexOfMallCategory shifts categories from 4 upward by one, so
     * 3 becomes 3, 4 becomes 5 and 10 becomes 11, and decoration tab 4 is never produced.
     * pagerIndexOfCategory adds one for the hot tab. getMallTabs returns 12 titles, where index 0
     * is hot and indices 1 to 11 are categories 0 to 10, which matches this pager arithmetic.
     */
    companion object {
        /** 导航桥 Tab 下标 → MyDecorationPage Tab 下标。 */
        fun decorationIndexOfBridgeIndex(bridgeIndex: Int): Int =
            MyDecorationPage.mapBridgeIndexToPagerIndex(bridgeIndex)

        /** 导航桥 Tab 下标 → 商城分类下标；桥下标 4、5 没有对应的商城分类。 */
        fun mallCategoryOfBridgeIndex(bridgeIndex: Int): Int? = when {
            // Because && binds tighter than ||, the filter below amounts to it < 4 || it > 5.
            // Traces: bridge -1 gives 0, 3 gives 3, 4 and 5 give null, 6 gives 4, and 7 becomes 8
            // and then 6.
            bridgeIndex >= 7 -> bridgeIndex + 1
            else -> bridgeIndex.coerceAtLeast(0)
        }.takeIf { it != 4 && it != 5 && it < 4 || it > 5 }
            ?.let { if (it >= 4) it - 2 else it }

        /** 商城 categoryIndex → 装扮 Tab 下标。 */
        fun decorationIndexOfMallCategory(categoryIndex: Int): Int =
            if (categoryIndex >= 4) categoryIndex + 1 else categoryIndex

        /** 商城 categoryIndex（0～10）→ MallShell pagerIndex。 */
        fun pagerIndexOfCategory(categoryIndex: Int): Int = categoryIndex + 1

        /** HOT Tab 下标。 */
        const val TAB_HOT = 0

        /** 商城 Tab 标题（需在 Composable 内调用 stringResource）。 */
        @Composable
        private fun getMallTabs(): List<String> = listOf(
            stringResource(Res.string.mall_tab_hot),
            stringResource(Res.string.mall_product_type_avatar),
            stringResource(Res.string.mall_product_type_frame),
            stringResource(Res.string.mall_product_type_theme),
            stringResource(Res.string.mall_product_type_feed_decorate),
            stringResource(Res.string.mall_product_type_voice_room_bubble),
            stringResource(Res.string.mall_product_type_chat_bubble),
            stringResource(Res.string.mall_product_type_tail_light),
            stringResource(Res.string.mall_product_type_voice_print),
            stringResource(Res.string.mall_product_type_mic_connect),
            stringResource(Res.string.mall_product_type_homepage_bg),
            stringResource(Res.string.mall_product_type_feed_bg),
        )

        /**
         * Values of shellIndex. The title tabs and the when in Content compare against these two
         * constants.
         */
        const val SHELL_MALL = 0
        const val SHELL_DECORATION = 1

        /**
         * The route string returned by every MallPage instance.
         */
        const val ROUTE = "MallPage"
    }
}
