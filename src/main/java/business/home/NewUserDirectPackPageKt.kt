package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_basic_gift_dialog_buyed
import androidx.compose.runtime.MutableState
import business.common.ActivityDataTrack
import business.home.dialogs.showNewUserDirectPackPropPreviewDialog
import business.model.bean.ProductModel
import business.vip.model.PayInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.platform
import platform.util.defaultPayChannels
import platform.util.doPay
import platform.util.toast

// Purchase flow, buy click handler and reward preview opener of the new-user direct pack page.
private fun startPurchase(
    scope: CoroutineScope,
    product: MutableState<ProductModel?>,
    type: NewUserDirectPackType,
    avatars: MutableState<List<DirectPackRewardItem>>,
    props: MutableState<List<DirectPackRewardItem>>,
    index: Int,
) {
    // The product is read again here because the channel picker may close after the state has
    // changed. Later steps use this snapshot even if the state changes again.
    val currentProduct = product.value
    if (currentProduct == null || currentProduct.id.isEmpty()) {
        toast(Res.string.home_basic_gift_dialog_buyed)
        return
    }
    scope.launch(Dispatchers.IO) {
        // index must be a valid position in defaultPayChannels(); otherwise the lookup throws
        // inside this coroutine.
        val channel = defaultPayChannels()[index]
        val activityName = type.exposureActivityName()
        val productCode = currentProduct.code.ifBlank { currentProduct.id }
        // A price of 600 is tracked as an amount of 6.
        val amount = currentProduct.price / 100
        ActivityDataTrack.trackNewUserPackConfirmBuy(
            activityName = activityName,
            itemId = productCode,
            itemName = currentProduct.name,
            cashAmountYuan = amount,
            payChannel = channel.first,
        )
        // Tracking runs before the pay call, so a confirm event is logged even when payment never
        // completes.
        doPay(
            productModel = currentProduct,
            channel = channel.first,
            source = "新人直购礼包",
            onCallback = { code, error, data ->
                val payInfo = data as? PayInfo
                // Prefer the pay token, fall back to the order id
                val orderId = payInfo?.token.orEmpty().ifBlank { payInfo?.id.orEmpty() }
                // 1 means the payment succeeded
                if (code == 1) {
                    // Success logs the purchase first, then one grant event per reward, avatars
                    // before props.
                    ActivityDataTrack.trackNewUserPackPurchaseSuccess(
                        activityName = activityName,
                        itemId = productCode,
                        itemName = currentProduct.name,
                        cashAmountYuan = amount,
                        payChannel = channel.first,
                        orderId = orderId,
                    )
                    (avatars.value + props.value).forEach { item ->
                        ActivityDataTrack.trackNewUserPackRewardGrant(
                            activityName = activityName,
                            rewardType = directPackRewardTrackType(item.subType),
                            rewardId = item.product.code.ifBlank { item.product.id },
                            rewardName = item.product.name,
                            rewardValue = item.product.originalPrice,
                            validityDays = item.durationDays,
                        )
                    }
                    // Granting is launched on the Main dispatcher, after all success events are
                    // logged.
                    scope.launch(Dispatchers.Main) {
                        PurchaseSuccessAction(type, avatars, props)(this)
                    }
                } else {
                    // Every code other than 1 is tracked as a failure, with the raw code as
                    // payEvent.
                    ActivityDataTrack.trackNewUserPackPaymentFail(
                        activityName = activityName,
                        itemId = productCode,
                        itemName = currentProduct.name,
                        cashAmountYuan = amount,
                        payChannel = channel.first,
                        status = code,
                        err = error,
                    )
                }
            },
        )
    }
}

internal fun handleBuyClick(
    canUpgradeAction: (() -> Unit)?,
    product: MutableState<ProductModel?>,
    scope: CoroutineScope,
    type: NewUserDirectPackType,
    avatars: MutableState<List<DirectPackRewardItem>>,
    props: MutableState<List<DirectPackRewardItem>>,
) {
    // An upgrade action takes precedence and skips purchasing entirely.
    if (canUpgradeAction != null) {
        canUpgradeAction.invoke()
        return
    }
    val currentProduct = product.value
    if (currentProduct == null || currentProduct.id.isNullOrEmpty()) {
        toast(Res.string.home_basic_gift_dialog_buyed)
        return
    }

    // On iOS the channel picker is skipped and the first default channel is used.
    if (platform.os != "iOS") {
        showPayChannels { index ->
            startPurchase(scope, product, type, avatars, props, index)
        }
    } else {
        startPurchase(scope, product, type, avatars, props, 0)
    }
}

internal fun openRewardPreview(
    type: NewUserDirectPackType,
    canUpgradeAction: (() -> Unit)?,
    product: MutableState<ProductModel?>,
    scope: CoroutineScope,
    avatars: MutableState<List<DirectPackRewardItem>>,
    props: MutableState<List<DirectPackRewardItem>>,
    item: DirectPackRewardItem,
    headwearPreviewUrl: String,
) {
    // The dialog's buy button runs the same path as the page's buy button, including the upgrade
    // check.
    showNewUserDirectPackPropPreviewDialog(
        propName = headwearPreviewUrl.ifBlank { item.product.name },
        propIconUrl = item.product.icon,
        packType = type,
        onPurchase = {
            handleBuyClick(
                canUpgradeAction = canUpgradeAction,
                product = product,
                scope = scope,
                type = type,
                avatars = avatars,
                props = props,
            )
        },
    )
}
