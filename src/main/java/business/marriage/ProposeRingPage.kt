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

class ProposeRingPage : RouteScreen() {
    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "ProposeRingPage"
    }

    @Composable
    override fun Content() {
        val model: RingModel = viewModel { RingModel() }
        // Returning true consumes the system back event. Both this and the toolbar back go through
        // back(model), so the refresh result is never skipped.
        RegisterBackPressed { back(model); true }
        // The user's own rings are queried on every launch of the page. The purchasable product
        // list is loaded only on the first.
        OnLaunch { model.queryUserRingProducts() }
        OnFirstLaunch { model.queryProposalRingProducts() }
        Scaffold(
            title = stringResource(Res.string.marriage_propose_ring_page_title),
            onBack = { back(model) },
        ) {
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
            Text(
                text = model.coinBean?.totalCoin.toString(),
                color = darkTextColor,
                fontSize = 12.sp,
                modifier = Modifier.padding(horizontal = 5.dp)
            )
            // Read outside the click lambda for the same composable-only reason. The recharge
            // dialog is titled with it.
            val buyRing = stringResource(Res.string.mall_buy_ring)
            ChargeCoin {
                showRechargeCoinBottomDialog(title = buyRing)
            }
        }
    }

    @Composable
    private fun RingListSection(model: RingModel) {
        // loadMore does nothing and the empty slot draws nothing, so the list shows exactly what
        // the model put in polymerState.
        Polymer(
            modifier = Modifier.fillMaxSize(),
            state = model.polymerState,
            contentPadding = PaddingValues(7.5.dp),
            loadMore = { _, _ -> },
            empty = {},
            builder = {
                register<RingProduct> { data ->
                    RingItem(data) {
                        showRingDialog(data, model)
                    }
                }
            }
        )
    }

    /**
     * A plain function, not composable, so it can be called from an item click. The composable
     * content runs inside showComposeDialog.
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
            HeadNetImage(
                url = product.ringSmallBgImg,
                contentScale = ContentScale.Crop,
                fixDefaultLoadRes = Res.drawable.avatar_placeholder,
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
        // Resolved here because stringResource is composable and cannot be called inside the click
        // lambda.
        val end = stringResource(Res.string.mall_decoration_end_activity)
        // A null button text becomes an empty string. That text is used only when sourceType is
        // not 1.
        getButtonText(product.sourceType)?.let { stringResource(it) }.orEmpty().let { buttonText ->
            if (product.sourceType == 1 || canJumpToDecorationSource(product.sourceType)) {
                BigButton(
                    modifier = Modifier.padding(15.dp),
                    text = if (product.sourceType == 1) product.price.toString() + stringResource(Res.string.common_coin) else buttonText,
                    isLinearGradient = true
                ) {
                    // The ring dialog closes before either action, so the pay dialog or web page
                    // never opens on top of it.
                    onDismiss()
                    // A source type other than 1 or 2 that still passes the check above only
                    // closes the dialog.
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
                // The confirm text is a formatted resource with the price as its argument.
                ConfirmPaymentButton(stringResource(Res.string.mall_pay_coin_certain, product.price.toString())) {
                    // The payment runs in the view model's scope on the IO dispatcher, so it is
                    // not cancelled when this dialog leaves composition. The dialog's dismiss and
                    // the page itself are handed over with it.
                    model.viewModelScope.launch(Dispatchers.IO) {
                        payDialogAction(product, dismiss, this@ProposeRingPage, model)
                    }
                }
            }
        }
    }

    @Composable
    private fun RingImageInDialog(product: RingProduct) {
        HeadNetImage(
            url = product.ringSmallBgImg,
            contentScale = ContentScale.Crop,
            fixDefaultLoadRes = Res.drawable.avatar_placeholder,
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
            CoinBalanceDisplayInDialog(model)
        }
    }

    /**
     * Declared on BoxScope so align(CenterEnd) can push the balance to the right edge, opposite
     * the label in the same Box.
     */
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
                text = model.coinBean?.totalCoin.toString(),
                color = darkTextColor,
                fontSize = 12.sp,
                modifier = Modifier.padding(horizontal = 5.dp)
            )
            // Resolved in composition because the recharge callback is not composable.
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
            isLinearGradient = true,
            onClick =onClick
        )
    }

    /**
     * Not private, unlike the other dialogs, because the page instance is passed to
     * payDialogAction.
     */
    fun showSuccessDialog(product: RingProduct) {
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
                    isLinearGradient = true,
                ) { dismiss() }
            }
        }
    }

    @Composable
    private fun SuccessRingImage(product: RingProduct) {
        HeadNetImage(
            url = product.ringSmallBgImg,
            contentScale = ContentScale.Crop,
            fixDefaultLoadRes = Res.drawable.avatar_placeholder,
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
     * The result key must match the route string, and ROUTE holds the same value. The previous
     * screen gets true only when the model marked a refresh. Otherwise the page just pops with no
     * result.
     */
    private fun back(model: RingModel) {
        if (model.refresh) {
            popWithResult("ProposeRingPage", true)
        } else {
            pop()
        }
    }
}
