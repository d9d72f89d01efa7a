/*
 * Shows a mall decoration product's preview and runs its standalone purchase from that preview.
 * The entry point records the click, then either shows an activity-only acquire dialog or a
 * preview dialog whose buy-now action flows through an ownership reminder into the purchase. The
 * purchase calls the mall API on an IO coroutine, then returns to the main thread to mark the
 * product as owned, run the caller's callback and show a success dialog. That dialog's button
 * picks one of three outcomes from the product type.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.mall_decoration_immediate_use
import and.composeapp.generated.resources.mall_integral_achieve
import and.composeapp.generated.resources.mall_integral_i_know

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.model.MarketProduct
import business.model.api.UserApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.widget.BigButton
import library.widget.darkTextColor

import org.jetbrains.compose.resources.stringResource

import platform.navigate
import platform.util.showComposeDialog
import platform.util.toast
import platform.widget.HeadNetImage

/**
 * One module-level scope is shared by every purchase launch, so a purchase keeps running after the
 * dialog that started it has closed.
 */
private val mallProductCardAcquireScope = MainScope()

/** 商城装扮卡：预览弹窗 */
fun openMallProductCardAcquire(
    product: MarketProduct,
    giftEntrySource: String = "mall_detail",
    showOperate: Boolean = true,
    onGiftSuccess: () -> Unit = {},
    onBuySuccess: () -> Unit = {}
) {
    MallTrack.trackDressItemClick(product)
    // The activity-only dialog is chosen only when operations are shown; with showOperate false,
    // even an activity-only product gets the plain preview with no price or actions.
    if (showOperate && product.isActivityOnlyAcquire()) {
        showMallActivityAcquireDialog(product)
        return
    }
    // canBuy only decides whether the buy-now button appears, while price and actions follow
    // showOperate.
    val canBuy = product.canSelfBuyForAccount()
    showMallProductPreviewDialog(
        product = product,
        showBuyNow = canBuy,
        showPrice = showOperate,
        showActions = showOperate,
        onBuyNow = {
            MallTrack.trackBuyClick(product)
            proceedStandaloneMallBuy(product, onBuySuccess)
        },
        giftEntrySource = giftEntrySource,
        onGiftSuccess = onGiftSuccess
    )
}

private fun proceedStandaloneMallBuy(product: MarketProduct, onBuySuccess: () -> Unit = {}) {
    // The reminder appears only for an already owned product whose type is neither 9 nor 108, and
    // only while the reminder is not suppressed. The buyChannel tag records which path led to the
    // purchase.
    if (
        product.hasProduct &&
        product.productType != 9 &&
        product.productType != 108 &&
        !shouldSkipOwnedDressBuyRemind()
    ) {
        showOwnedDressBuyRemindDialog(product) {
            executeStandaloneMallBuy(product, "owned_confirm", onBuySuccess)
        }
        return
    }
    executeStandaloneMallBuy(product, "single_buy", onBuySuccess)
}

private fun executeStandaloneMallBuy(product: MarketProduct, buyChannel: String, onBuySuccess: () -> Unit = {}) {
    // The network call runs on the IO dispatcher.
    mallProductCardAcquireScope.launch(Dispatchers.IO) {
        val ok = UserApi.buyFromMall(product.id)
        // A false result ends the coroutine quietly, with no tracking, no flag change, no callback
        // and no dialog.
        if (!ok) return@launch
        MallTrack.trackPurchaseSuccess(product, product.price, buyChannel = buyChannel)
        // The UI work switches back to Main. Because hasProduct is now true, buying the same
        // product object again goes through the ownership reminder in proceedStandaloneMallBuy.
        withContext(Dispatchers.Main) {
            product.hasProduct = true
            onBuySuccess()
            showStandalonePurchaseSuccessDialog(product)
        }
    }
}

private fun showStandalonePurchaseSuccessDialog(product: MarketProduct) {
    showComposeDialog { dismiss ->
        Column(
            modifier = Modifier.background(
                Brush.verticalGradient(
                    0f to Color(0xFFE5DAFF),
                    0.4f to Color.White,
                    1f to Color.White
                ),
                RoundedCornerShape(4.dp)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(Res.string.mall_integral_achieve),
                modifier = Modifier.padding(top = 20.dp),
                color = darkTextColor,
                fontSize = 17.sp
            )
            HeadNetImage(
                product.displayIcon().orEmpty(),
                Modifier.padding(top = 15.dp).size(100.dp).clip(RoundedCornerShape(4.dp)),
                Res.drawable.avatar_placeholder,
                contentScale = ContentScale.Crop
            )
            Text(
                product.name,
                modifier = Modifier.padding(top = 15.dp),
                color = darkTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
            StandaloneImmediateUseButton(product, dismiss)
        }
    }
}

@Composable
private fun StandaloneImmediateUseButton(product: MarketProduct, dismiss: () -> Unit) {
    val knownType = product.productType == 108
    BigButton(
        Modifier.padding(15.dp),
        if (knownType) stringResource(Res.string.mall_integral_i_know)
        else stringResource(Res.string.mall_decoration_immediate_use),
        true,
        remember(knownType, product, dismiss) {
            {
                // The button has three outcomes. Type 108 shows a toast. Type 9 only closes the
                // dialog. Any other type opens MyDecorationPage; for example, type 3 resolves
                // category 1 through decorationIndexOfMallCategory.
                if (knownType) {
                    toast("已放入背包，可在送礼-背包中赠送")
                } else if (product.productType != 9) {
                    // Product type 3 maps to mall category 1, everything else to category 0
                    val category = if (product.productType == 3) 1 else 0
                    navigate(
                        MyDecorationPage(
                            initPageIndex = MallPage.decorationIndexOfMallCategory(category),
                            mapBridgeIndex = false
                        )
                    )
                }
                // The dialog closes in every branch, after the toast or the navigation.
                dismiss()
            }
        }
    )
}
