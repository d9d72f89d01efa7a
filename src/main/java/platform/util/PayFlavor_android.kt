/*
 * Starts an in-app purchase through Alipay or WeChat and draws the picker for choosing between
 * them. doPay asks the server for order data with UserApi.buy, tags the result with the channel
 * and product id, and hands it to doAliPay or doWeixinPay. Every outcome goes to the caller's
 * three-argument callback: code 1 means success and code 2 means failure, with an optional error
 * and the PayInfo as payload. Only a successful payment records a revenue tracking event.
 * CheckPayType shares the channel strings "alipay-app" and "wechat-app" with doPay, so what the
 * picker passes back can be used directly as the channel.
 */
package platform.util

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_check_pay_type_checked
import and.composeapp.generated.resources.ic_check_pay_type_uncheck
import and.composeapp.generated.resources.ic_pay_type_alipay
import and.composeapp.generated.resources.ic_pay_type_wechat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.model.api.UserApi
import business.model.bean.ProductModel
import business.vip.model.Extras
import business.vip.model.PayInfo
import business.vip.model.PlatformInfo

import com.alipay.sdk.app.PayTask
import com.welbelio.and.MainApp
import com.welbelio.dm.wxapi.WeixinHandler

import java.util.concurrent.CancellationException

import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.WidthSpace
import library.extension.toMap
import library.request.ResultException
import library.widget.image.ResImage

/**
 * Nullable top-level hook that starts as null, so callers must null-check it before invoking.
 */
var restorePurchaseFunc: (() -> Unit)? = null

/**
 * Suspends only during the UserApi.buy request. If the channel matches neither "alipay-app" nor
 * "wechat-app", no SDK is called and onCallback is never invoked.
 */
suspend fun doPay(
    productModel: ProductModel,
    channel: String,
    friendIds: List<String>? = null,
    count: Int = 1,
    source: String, onCallback: (Int, Throwable?, Any?) -> Unit
) {
    try {
        //请求支付参数到订单信息
        val resp = UserApi.buy(productModel.id, channel, friendIds, count)
        val info: PayInfo? = resp.data
        if (info == null) {
            onCallback(2, null, null)
            return
        }
        // The channel and product id are set on the server's PayInfo here because doAliPay and
        // doWeixinPay reject a PayInfo whose id is null or empty.
        info.channel = channel
        info.id = productModel.id

        if (channel == "alipay-app") {
            //支付宝支付
            doAliPay(
                info,
                onCallback = { code, e, _ ->
                    onCallback(code, e, info)
                    //data_track_payorder
                    if (code == 1) {
                        // Runs only after onCallback has reported success. The amount is price
                        // divided by 100 as a float, so a price of 1990 is tracked as 19.9.
                        thinkingTrackDataParam(
                            "revenue_recharge_mb", mapOf(
                                "order_id" to info.token,
                                "pay_amount" to productModel.price / 100.0f,
                                "payment_type" to "客户端支付宝",
                                "purchase_content_type" to source
                            )
                        )
                    }
                }
            )
        } else if (channel == "wechat-app") {
            //微信支付
            val params = info.token?.toMap()
            // The WeChat parameters come from parsing the token into a map, and a null or empty
            // result fails at once. Keys missing from the map become empty strings in Extras, and
            // url keeps the raw token that doWeixinPay checks.
            if (params.isNullOrEmpty()) {
                onCallback(2, ResultException(2, "获取微信授权信息错误"), null)
                toast("获取微信授权信息错误")
                return
            }
            //微信支付
            info.extras = Extras(
                url = info.token!!,
                prepayid = params["prepayid"] ?: "",
                appid = params["appid"] ?: "",
                partnerid = params["partnerid"] ?: "",
                noncestr = params["noncestr"] ?: "",
                timestamp = params["timestamp"] ?: "",
                sign = params["sign"] ?: "",
                `package` = "Sign=WXPay"
            )
            // Same success wrapper as the Alipay branch: the original payload argument is replaced
            // by info so the caller receives the order data.
            doWeixinPay(
                info,
                onCallback = { code, e, _ ->
                    onCallback(code, e, info)
                    //data_track_payorder
                    if (code == 1) {
                        thinkingTrackDataParam(
                            "revenue_recharge_mb", mapOf(
                                "order_id" to info.token,
                                "pay_amount" to productModel.price / 100.0f,
                                "payment_type" to "客户端微信",
                                "purchase_content_type" to source
                            )
                        )
                    }
                }
            )
        }
    } catch (ex: Exception) {
        // Cancellation is rethrown so a cancelled coroutine stops instead of being reported as a
        // failed order.
        if (ex is CancellationException) throw ex
        val message = if (ex is ResultException)
            ex.errorMessage
        else
            ex.message
        // A null or blank message falls back to the generic text. For example, an exception whose
        // message is " " is shown and passed on as "创建支付订单失败".
        val errorMessage = message?.ifBlank { null } ?: "创建支付订单失败"
        toast(errorMessage)
        onCallback(2, Exception(errorMessage), null)
    }
}

/**
 * Shows two tappable rows. Tapping the first calls action(0, "alipay-app") and tapping the second
 * calls action(1, "wechat-app"). A row shows the checked icon only when pagChannel equals its
 * channel string, so any other value leaves both rows unchecked.
 */
@Composable
fun CheckPayType(
    pagChannel: String,
    itemHeightDp: Dp = 60.dp,
    action: (index: Int, channel: String) -> Unit
) {
    // 支付宝支付
    Row(
        modifier = Modifier
            .height(itemHeightDp)
            .fillMaxWidth()
            .noIndicationClickable { action.invoke(0, "alipay-app") }
            .padding(horizontal = 9.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            res = Res.drawable.ic_pay_type_alipay,
            modifier = Modifier.size(24.dp)
        )
        WidthSpace(10.dp)
        //Alipay
        Text(
            text = "支付宝支付",
            color = color333,
            fontSize = 15.sp,
        )
        // Takes up the remaining width, which pushes the check icon to the right end of the row.
        Spacer(Modifier.weight(1.0f))
        ResImage(
            res = if (pagChannel == "alipay-app") Res.drawable.ic_check_pay_type_checked else Res.drawable.ic_check_pay_type_uncheck,
            modifier = Modifier.size(20.dp)
        )
        WidthSpace(7.dp)
    }

    // 微信支付
    Row(
        modifier = Modifier
            .height(itemHeightDp)
            .fillMaxWidth()
            .noIndicationClickable { action.invoke(1, "wechat-app") }
            .padding(horizontal = 9.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            res = Res.drawable.ic_pay_type_wechat,
            modifier = Modifier.size(24.dp)
        )
        WidthSpace(10.dp)
        //"wechat-app" Wechat
        Text(
            text = "微信支付",
            color = color333,
            fontSize = 15.sp,
        )
        Spacer(Modifier.weight(1.0f))
        ResImage(
            res = if (pagChannel == "wechat-app") Res.drawable.ic_check_pay_type_checked else Res.drawable.ic_check_pay_type_uncheck,
            modifier = Modifier.size(20.dp)
        )
        WidthSpace(7.dp)
    }
}

/**
 * Needs a non-empty token, which is passed to the SDK as the order string, and a live top
 * activity. payV2 blocks the calling thread until the Alipay flow returns its result map.
 */
fun doAliPay(responseData: PayInfo, onCallback: (Int, Throwable?, Any?) -> Unit) {
    val orderId = responseData.token
    if (orderId.isNullOrEmpty() || responseData.id.isNullOrEmpty()) {
        onCallback(2, ResultException(2, "获取支付信息失败"), null)
        toast("获取支付信息失败")
        return
    }
    val activity = MainApp.topActivity
    if (activity == null || activity.isFinishing) {
        onCallback(2, ResultException(2, "Activity is NOT running"), null)
        toast("页面没有激活")
        return
    }
    // 调用支付宝支付接口
    val payTask = PayTask(activity)
    // 调用支付接口，获取支付结果
    val payResult: Map<String, String>? = payTask.payV2(orderId, false)
    val payResultStatus = payResult?.get("resultStatus")
    val payResultInfo = payResult?.get("result")
    val payResultMsg = payResult?.get("memo")
    val defaultMsg = "支付失败"
    when {
        // With a null or empty map there is no memo to read, so the default message is shown.
        payResult.isNullOrEmpty() -> {
            toast(if (payResultMsg.isNullOrEmpty()) defaultMsg else payResultMsg)
            onCallback(2, ResultException(2, defaultMsg), null)
        }

        // "9000" is the only status that reports success.
        payResultStatus == "9000" -> {
            onCallback(1, null, null)
        }

        // "8000" is still reported with code 2, but its ResultException carries code 1, unlike the
        // other failures.
        payResultStatus == "8000" -> {
            val msg = "支付结果确认中"
            toast(msg)
            onCallback(2, ResultException(1, msg), null)
        }

        else -> {
            toast(if (payResultMsg.isNullOrEmpty()) defaultMsg else payResultMsg)
            // The status string becomes the error code, and a missing or non-numeric status
            // becomes -1. For example, "6001" gives code 6001, with the memo as the message.
            onCallback(
                2,
                ResultException(
                    payResultStatus?.toIntOrNull() ?: -1,
                    payResultMsg
                ),
                null
            )
        }
    }
}

/**
 * Checks in order that the id is set, that extras and their url are set, and that the top activity
 * is alive. It then forwards onCallback unchanged to WeixinHandler.pay, so this function never
 * reports success itself.
 */
fun doWeixinPay(
    responseData: PayInfo,
    onCallback: (
        Int, Throwable?, Any?
    ) -> Unit
) {
    if (responseData.id.isNullOrEmpty()) {
        onCallback(2, ResultException(2, "支付失败"), null)
        toast("支付失败")
        return
    }
    val extras = responseData.extras
    if (extras == null || extras.url.isNullOrEmpty()) {
        toast("支付信息获取失败")
        onCallback(2, ResultException(2, "支付信息获取失败"), null)
        return
    }
    val activity = MainApp.topActivity
    if (activity == null || activity.isFinishing) {
        toast("页面没有激活")
        onCallback(2, ResultException(2, "Activity is NOT running"), null)
        return
    }
    // Fixed credentials with no redirect URL, sent to WeixinHandler together with the per-order
    // extras.
    val info = PlatformInfo(
        id = "YOUR_WECHAT_APP_ID",
        token = "YOUR_WECHAT_APP_SECRET",
        redirectUrl = null
    )
    WeixinHandler.pay(info, extras, onCallback)
}
