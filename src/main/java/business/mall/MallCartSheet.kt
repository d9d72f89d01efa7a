/*
 * Builds the mall shopping-cart UI in Compose: a bottom sheet that lists cart items, a confirm
 * dialog for paying, and add-to-cart and floating cart buttons used by other screens. All cart
 * data lives in MallCartStore. These composables read its items, selection and totals on each
 * composition and change them only through store calls such as setSelected, toggleSelect,
 * changeQty, removeSelected and add. The sheet's only local state is the chosen type tab, which
 * filters the list. Checkout goes from the buy button to the confirm dialog, then to either the
 * coin recharge dialog or a progress dialog that runs the payment; MallTrack events are sent on
 * view, add, preview and settle.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.ic_float_mall_btn
import and.composeapp.generated.resources.ic_shopping_cart
import and.composeapp.generated.resources.ic_trash_can
import and.composeapp.generated.resources.mall_cart_add_ok
import and.composeapp.generated.resources.mall_cart_all
import and.composeapp.generated.resources.mall_cart_already_in
import and.composeapp.generated.resources.mall_cart_checkout
import and.composeapp.generated.resources.mall_cart_checkout_empty
import and.composeapp.generated.resources.mall_cart_checkout_paying
import and.composeapp.generated.resources.mall_cart_delete
import and.composeapp.generated.resources.mall_cart_empty
import and.composeapp.generated.resources.mall_cart_preview
import and.composeapp.generated.resources.mall_cart_preview_empty
import and.composeapp.generated.resources.mall_cart_qty_increased
import and.composeapp.generated.resources.mall_cart_select_all
import and.composeapp.generated.resources.mall_cart_title
import and.composeapp.generated.resources.mall_cart_total
import and.composeapp.generated.resources.mall_dress_preview_unsupported
import and.composeapp.generated.resources.mall_pay_coin_certain
import and.composeapp.generated.resources.mall_pay_confirm
import and.composeapp.generated.resources.vector_mall_cart

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.community.model.MarketProduct
import business.mall.dresspreview.forDressPreviewPage
import business.mall.dresspreview.isDressPreviewable
import business.mall.dresspreview.mallDressProductTypeLabel
import business.vip.showRechargeCoinBottomDialog

import library.extension.noIndicationClickable
import library.widget.BigButton
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.themeColorPurple
import library.widget.dialog.showBottomDialog
import library.widget.dialog.showProgressDialog
import library.widget.image.ResImage

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

import platform.util.showComposeDialog
import platform.util.toast
import platform.widget.HeadNetImage

/**
 * 商城购物车：底部弹层。
 *  - 紫渐变面板 + 顶部工具栏（左 “全选” 胶囊、中 “购物车”、右 “🗑 删除”）
 *  - 品类页签（全部 + 各类型，下方紫色下划线标记当前项）
 *  - 列表：勾选框 + 缩略图 + 名称/等级/参与活动/单价 + 右侧 +/− 数量步进
 *  - 底栏：购物车图标角标 + 合计(金币图标 + 金额) + [预览][立即购买]
 */
private val MallCartSheetHeightFraction = 0.75f
/**
 * Gold used for every coin amount here: the row unit price, the bottom-bar total and the amount in
 * the confirm dialog.
 */
private val MallCartPriceColor = Color(0xFFD38D15)
/**
 * Light backdrop behind the 64dp thumbnail block; the 56dp image inside leaves a 4dp margin on
 * each side.
 */
private val MallCartImageBg = Color(0xFFF5F6FF)
private val MallCartStepperBg = Color(0xFFF3F3F5)
/**
 * Border colour of the select-all pill; the pill's fill changes with selection, but this border
 * stays the same.
 */
private val MallCartSelectPillBorder = Color(0xFFE5E5E5)

/** 打开商城购物车弹层。onCheckoutSuccess：结算付款成功后的回调（如跳转“已购买”列表）。 */
fun showMallCartSheet(onCheckoutSuccess: () -> Unit = {}) {
    // ensureLoaded is called before any total is read, so the count and selected price passed to
    // trackCartView are taken after it.
    MallCartStore.ensureLoaded()
    MallTrack.trackCartView(MallCartStore.getTotalCount(), MallCartStore.getSelectedTotalPrice())
    // The dismiss lambda from showBottomDialog becomes onDismiss; the preview path and a
    // successful checkout use it to close the sheet.
    showBottomDialog { dismiss ->
        MallCartSheetContent(onDismiss = dismiss, onCheckoutSuccess = onCheckoutSuccess)
    }
}

/**
 * Lays out the sheet as toolbar, tabs, list, divider and bottom bar; the tab filter changes only
 * what the list shows, while the badge, total and checkout use the whole selection.
 */
@Composable
private fun MallCartSheetContent(onDismiss: () -> Unit, onCheckoutSuccess: () -> Unit = {}) {
    // tabs and visible are remembered with items as a key, so they are rebuilt only when the items
    // value read here changes.
    val items = MallCartStore.items
    // 品类页签：全部 + 购物车里出现过的各大类型（按类型升序）
    val tabs = remember(items) {
        // null stands for the All tab; for example, a cart with types 3, 1 and 3 gives tabs [null,
        // 1, 3].
        listOf<Int?>(null) + items.map { it.productType }.distinct().sorted()
    }
    // tab holds the product type value itself, not an index into tabs, and -1 means All.
    var tab by remember { mutableIntStateOf(-1) }  // -1=全部，其余为类型
    // With tab 3, only items whose productType is 3 are shown; with -1, the full items list is
    // used as is.
    val visible = remember(items, tab) {
        if (tab < 0) items else items.filter { it.productType == tab }
    }
    // Worked out over visible only, so the select-all pill shows and toggles the state of the
    // current tab rather than the whole cart.
    val allSelectedInTab = MallCartStore.allSelectedIn(visible)
    // The total comes from the store's selected total, so selected items hidden by the current tab
    // still count toward it.
    val totalPrice = MallCartStore.getSelectedTotalPrice()
    val hasSelected = items.any { it.selected }
    // Counts units across all tabs; two selected items with qty 2 and qty 3 give 5 for the badge.
    val selectedCount = items.filter { it.selected }.sumOf { it.qty }

    // The sheet takes 75% of the available height; the background is painted with the same rounded
    // shape before clipping, and navigation-bar padding sits inside the clip so the bottom bar
    // clears the system bar.
    Column(Modifier
        .fillMaxWidth()
        .fillMaxHeight(MallCartSheetHeightFraction)
        .background(
            Brush.verticalGradient(0f to Color(0xFFE5DAFF), 0.3f to Color.White, 1f to Color.White),
            RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        )
        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
        .navigationBarsPadding(),
    ) {
        // —— 顶部工具栏 + 品类页签 ——
        Column(Modifier.fillMaxWidth()) {
        Box(Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // 左：全选胶囊（作用于当前页签下的可见商品）
            Text(
                text = stringResource(Res.string.mall_cart_select_all),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .border(1.dp, MallCartSelectPillBorder, RoundedCornerShape(12.dp))
                    .background(
                        if (allSelectedInTab) themeColorPurple.copy(alpha = 0.12f) else Color.White,
                        RoundedCornerShape(12.dp),
                    )
                    .noIndicationClickable {
                        // When every visible item is already selected, this deselects them;
                        // otherwise it selects all of them. Items in other tabs are left as they
                        // are.
                        MallCartStore.setSelected(visible.map { it.productId }.toSet(), !allSelectedInTab)
                    }
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                fontSize = 12.sp, color = darkTextColor,
            )
            Text(
                text = stringResource(Res.string.mall_cart_title),
                modifier = Modifier.align(Alignment.Center),
                fontSize = 17.sp, color = darkTextColor, fontWeight = FontWeight.SemiBold,
            )
            // Unlike the pill, this passes no ids, so this call does not limit what it removes to
            // the current tab, and nothing asks for confirmation first.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .noIndicationClickable { MallCartStore.removeSelected() },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ResImage(
                    res = Res.drawable.ic_trash_can,
                    modifier = Modifier.size(18.dp),
                    colorFilter = ColorFilter.tint(themeColorPurple),
                )
                Text(
                    text = stringResource(Res.string.mall_cart_delete),
                    modifier = Modifier.padding(start = 4.dp),
                    fontSize = 13.sp, color = themeColorPurple,
                )
            }
        }

        // 品类页签（横向滚动：选中紫色加粗，未选浅色常规字重，下划线指示当前项）
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            tabs.forEach { type ->
                val selected = if (type == null) tab < 0 else tab == type
                // Type entries get their label from mallProductTypeLabel; only the null entry uses
                // the All string.
                val label = type?.let { stringResource(mallProductTypeLabel(it)) }
                    ?: stringResource(Res.string.mall_cart_all)
                // Clicking All stores -1, which the visible filter reads as "no filter".
                Column(
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .noIndicationClickable { tab = type ?: -1 },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = label,
                        fontSize = 13.sp,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                        color = if (selected) themeColorPurple else lightTextColor,
                        modifier = Modifier.padding(bottom = 6.dp),
                    )
                    // The underline box is always laid out and is only made transparent when its
                    // tab is not selected, so tab heights do not shift on selection.
                    Box(
                        Modifier
                            .width(16.dp)
                            .height(3.dp)
                            .background(
                                if (selected) themeColorPurple else Color.Transparent,
                                RoundedCornerShape(1.5.dp),
                            ),
                    )
                }
            }
        }
        }

        // —— 列表 ——
        if (visible.isEmpty()) {
            // Both the empty box and the list take weight(1f), so the divider and bottom bar stay
            // pinned to the bottom of the sheet whether or not there are rows.
            Box(Modifier
                .fillMaxWidth()
                .weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(Res.string.mall_cart_empty),
                    fontSize = 14.sp, color = lightTextColor, textAlign = TextAlign.Center,
                )
            }
        } else {
            LazyColumn(Modifier
                .fillMaxWidth()
                .weight(1f),
            ) {
                // Rows are keyed by productId, so each productId may appear only once in visible;
                // Compose lazy lists reject duplicate keys. The keys also keep each row's identity
                // when other items are removed.
                items(visible.size, key = { visible[it].productId }) { index ->
                    MallCartRow(item = visible[index])
                }
            }
        }

        HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFEEEEEE))

        // —— 底栏：购物车图标（角标）+ 合计(金币) + [预览细紫框][立即购买紫胶囊]——
        Row(Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 购物车图标：紫色圆底白购物车 + 角标（已选商品数量合计）
            Box(Modifier
                .size(36.dp)
                .background(themeColorPurple, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                ResImage(
                    res = Res.drawable.vector_mall_cart,
                    modifier = Modifier.size(18.dp),
                    colorFilter = ColorFilter.tint(Color.White),
                )
                // The badge shows only when at least one selected unit exists and is capped as
                // text, so 150 units show as 99+.
                if (selectedCount > 0) {
                    Text(
                        text = if (selectedCount > 99) "99+" else selectedCount.toString(),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .background(Color(0xFFFF5A5A), RoundedCornerShape(8.dp))
                            .padding(horizontal = 4.dp, vertical = 0.5.dp),
                        fontSize = 9.sp, color = Color.White,
                    )
                }
            }
            // 合计：文字 + 金币图标 + 金额
            Row(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(Res.string.mall_cart_total) + ":",
                    fontSize = 13.sp,
                    color = darkTextColor,
                )
                ResImage(res = Res.drawable.coin, modifier = Modifier.padding(start = 4.dp).size(14.dp))
                // Shown as the raw integer from the store, with no formatting or grouping.
                Text(
                    text = totalPrice.toString(),
                    modifier = Modifier.padding(start = 3.dp),
                    fontSize = 15.sp, color = MallCartPriceColor, fontWeight = FontWeight.SemiBold,
                )
            }
            // 预览（细紫框）
            val previewEmpty = stringResource(Res.string.mall_cart_preview_empty)
            // Both toast strings are resolved during composition because stringResource is
            // composable and cannot be called from the click lambda.
            val previewUnsupported = stringResource(Res.string.mall_dress_preview_unsupported)
            Text(
                text = stringResource(Res.string.mall_cart_preview),
                modifier = Modifier
                    .border(1.dp, themeColorPurple, RoundedCornerShape(18.dp))
                    .noIndicationClickable {
                        // Reads the store's full item list at click time, not the tab-filtered
                        // visible list and not only the selected items.
                        val dressItems = MallCartStore.items.forDressPreviewPage()
                        when {
                            dressItems.isEmpty() -> toast(previewEmpty)
                            // This branch runs only if no item is previewable; when at least one
                            // is, the page opens with the whole dressItems list.
                            !dressItems.any { isDressPreviewable(it.productType) } ->
                                toast(previewUnsupported)
                            else -> {
                                // The tracked value is the sum of price times qty, so items of 30
                                // × 1 and 20 × 2 report 70.
                                MallTrack.trackPreviewEnter(dressItems.size, dressItems.sumOf { it.price * it.qty })
                                // The sheet is closed before the preview page opens, so the page
                                // is not shown underneath the bottom dialog.
                                onDismiss()
                                MallDressPreviewPage.open(dressItems)
                            }
                        }
                    }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                fontSize = 14.sp, color = themeColorPurple, fontWeight = FontWeight.Medium,
            )
            // 立即购买（紫胶囊，点击先弹结算确认）
            val noneSelected = stringResource(Res.string.mall_cart_checkout_empty)
            // Resolved here for the same reason as the preview strings: the click and dialog
            // lambdas cannot call composables.
            val payingText = stringResource(Res.string.mall_cart_checkout_paying)
            Text(
                text = stringResource(Res.string.mall_cart_checkout),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .background(
                        if (hasSelected) themeColorPurple else themeColorPurple.copy(alpha = 0.4f),
                        RoundedCornerShape(18.dp),
                    )
                    .noIndicationClickable {
                        // hasSelected and totalPrice are the values from the composition that
                        // built this lambda, not values re-read from the store at click time.
                        if (!hasSelected) {
                            toast(noneSelected)
                        } else {
                            // The confirm dialog shows the same totalPrice that is then compared
                            // against the balance.
                            showMallCartCheckoutConfirm(totalPrice) {
                                // The settle event is sent only after the user confirms and before
                                // the balance check, so both the recharge path and the pay path
                                // are counted.
                                MallTrack.trackCartSettleClick(selectedCount, totalPrice)
                                // The check is strictly less-than, so a balance equal to the total
                                // goes on to payment: 100 coins against a total of 100 pays.
                                if (AccountManager.coins < totalPrice) {
                                    // 余额不足 → 金币充值弹窗
                                    showRechargeCoinBottomDialog(totalPrice, "商城购物车")
                                } else {
                                    // Payment runs first (CheckoutAndReport: checkoutMallCartSelected
                                    // buys unit by unit and drops the bought items from the cart),
                                    // then the success callback fires and the sheet closes.
                                    // totalPrice was captured before this lambda ran.
                                    showProgressDialog(payingText) { dismissProgress ->
                                        CheckoutAndReport(totalPrice, onCheckoutSuccess, onDismiss)(dismissProgress)
                                    }
                                }
                            }
                        }
                    }
                    .padding(horizontal = 18.dp, vertical = 8.dp),
                fontSize = 14.sp, color = Color.White, fontWeight = FontWeight.Medium,
            )
        }
        }
    }

/**
 * 结算确认弹窗：“确定要支付” + 金币 totalPrice + 分隔线 + 确认按钮。
 * 点确定 → 关弹窗 → 执行 onConfirm。
 */
private fun showMallCartCheckoutConfirm(totalPrice: Int, onConfirm: () -> Unit) {
    // showComposeDialog provides the dismiss lambda that the confirm button uses to close this
    // dialog.
    showComposeDialog { dismiss ->
        Column(
            modifier = Modifier.background(
                Brush.verticalGradient(0f to Color(0xFFE5DAFF), 0.4f to Color.White, 1f to Color.White),
                RoundedCornerShape(4.dp)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(Res.string.mall_pay_confirm),
                modifier = Modifier.padding(top = 20.dp),
                fontSize = 17.sp, color = darkTextColor,
            )
            Row(
                modifier = Modifier.padding(top = 12.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ResImage(res = Res.drawable.coin, modifier = Modifier.size(16.dp))
                Text(
                    text = totalPrice.toString(),
                    modifier = Modifier.padding(start = 4.dp),
                    fontSize = 16.sp, color = MallCartPriceColor, fontWeight = FontWeight.SemiBold,
                )
            }
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 0.5.dp,
                color = Color(0xFFDDDDDD),
            )
            // totalPrice is formatted into the mall_pay_coin_certain string, so the button label
            // repeats the amount shown above it.
            BigButton(
                modifier = Modifier.padding(15.dp),
                text = stringResource(Res.string.mall_pay_coin_certain, totalPrice.toString()),
                nextStepEnable = true,
            ) {
                // Dismissing first means this dialog is closed before onConfirm opens the recharge
                // or progress dialog.
                dismiss()
                onConfirm()
            }
        }
    }
}

/** 购物车单行：勾选框 + 缩略图 + 名称/标签/单价 + 数量步进 */
@Composable
internal fun MallCartRow(item: MallCartItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 勾选框
        MallPurpleCheckbox(
            checked = item.selected,
            onClick = { MallCartStore.toggleSelect(item.productId) },
        )
        // 缩略图（64×64 底块 + 56×56 图片）
        Box(
            modifier = Modifier
                .padding(start = 10.dp)
                .size(64.dp)
                .background(MallCartImageBg, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // A null icon is passed as an empty string rather than null, with avatar_placeholder
            // given as the placeholder.
            HeadNetImage(
                model = item.icon.orEmpty(),
                modifier = Modifier.size(56.dp).clip(RoundedCornerShape(8.dp)),
                placeholder = Res.drawable.avatar_placeholder, contentScale = ContentScale.Crop,
            )
        }
        // 中间信息
        Column(
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 名称：单行省略
            Text(
                text = item.name,
                fontSize = 14.sp,
                color = darkTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // 标签行：等级 + 参与活动
            MallCartItemTags(
                level = item.level, activityTagged = item.activityTagged,
                modifier = Modifier.padding(top = 4.dp),
            )
            // 单价：金币图标 + 数字
            Row(
                modifier = Modifier.padding(top = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ResImage(res = Res.drawable.coin, modifier = Modifier.size(12.dp))
                Text(
                    text = item.price.toString(),
                    modifier = Modifier.padding(start = 3.dp),
                    fontSize = 13.sp, color = MallCartPriceColor, fontWeight = FontWeight.SemiBold,
                )
            }
        }
        // 右侧数量步进
        MallQtyStepper(
            qty = item.qty,
            onMinus = { MallCartStore.changeQty(item.productId, -1) },
            onPlus = { MallCartStore.changeQty(item.productId, 1) },
        )
    }
}

/** 数量步进器：浅灰底、深色「−{n}+」 */
@Composable
private fun MallQtyStepper(qty: Int, onMinus: () -> Unit, onPlus: () -> Unit) {
    // The stepper sets no bounds of its own; it shows whatever qty the store holds, and any limits
    // on qty come from changeQty.
    Row(
        modifier = Modifier
            .background(MallCartStepperBg, RoundedCornerShape(14.dp))
            .padding(horizontal = 2.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier
            .size(26.dp)
            .noIndicationClickable { onMinus() },
            contentAlignment = Alignment.Center,
        ) {
            Text(text = "−", fontSize = 16.sp, color = darkTextColor)
        }
        // The 22dp minimum width keeps the − and + targets from moving when qty grows from one
        // digit to two.
        Text(
            text = qty.toString(),
            modifier = Modifier.widthIn(min = 22.dp),
            fontSize = 13.sp, color = darkTextColor, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center,
        )
        Box(Modifier
            .size(26.dp)
            .noIndicationClickable { onPlus() },
            contentAlignment = Alignment.Center,
        ) {
            Text(text = "+", fontSize = 16.sp, color = darkTextColor)
        }
    }
}

/**
 * "加入购物车"按钮：点击加入购物车并按结果 Toast 提示。
 */
@Composable
fun MallProductAddCartButton(product: MarketProduct, modifier: Modifier = Modifier, iconSize: Dp = 18.dp) {
    ResImage(
        res = Res.drawable.ic_shopping_cart,
        modifier = modifier
            .size(iconSize)
            .noIndicationClickable {
                // add reports which of three outcomes happened; the result is tracked before the
                // matching toast is shown.
                val result = MallCartStore.add(product)
                MallTrack.trackCartAddClick(product, MallTrack.addResultOf(result))
                when (result) {
                    MallCartAddResult.Added -> toast(Res.string.mall_cart_add_ok)
                    MallCartAddResult.QtyIncreased -> toast(Res.string.mall_cart_qty_increased)
                    MallCartAddResult.AlreadyInCart -> toast(Res.string.mall_cart_already_in)
                }
            },
    )
}

/**
 * 商城浮动购物车按钮：整图按钮 + 右上角红底白字数量角标（超过 99 显示 99+）。
 */
@Composable
fun MallCartFloatButton(count: Int, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The count comes from the caller rather than the store, and the badge uses the same 99+ cap
    // as the sheet's bottom bar, with slightly larger padding and text.
    Box(modifier.noIndicationClickable { onClick() }, contentAlignment = Alignment.TopStart) {
        ResImage(res = Res.drawable.ic_float_mall_btn, modifier = Modifier.size(52.dp))
        if (count > 0) {
            Text(
                text = if (count > 99) "99+" else count.toString(),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .background(Color(0xFFFF5A5A), RoundedCornerShape(8.dp))
                    .padding(horizontal = 5.dp, vertical = 1.dp),
                fontSize = 10.sp, color = Color.White,
            )
        }
    }
}

/**
 * Tab labels reuse the dress-preview type labels, so the cart tabs and the preview name types the
 * same way.
 */
private fun mallProductTypeLabel(productType: Int): StringResource = mallDressProductTypeLabel(productType)
