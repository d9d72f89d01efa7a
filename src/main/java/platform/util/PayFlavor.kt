/*
 * Defines payment channel codes and display labels and picks the default channels for each OS.
 * defaultPayChannels builds Triples of channel code, label and icon drawable.
 */
package platform.util

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.pay_alibaba
import and.composeapp.generated.resources.pay_apple
import and.composeapp.generated.resources.pay_wechat
import org.jetbrains.compose.resources.DrawableResource
import platform.platform

/**
 * Display labels, used as the second element of each Triple.
 */
const val ALIPAY_CHANNEL = "支付宝支付"
const val WEIXIN_CHANNEL = "微信支付"
const val QQ_CHANNEL = "手Q支付"
const val APPLE_CHANNEL = "苹果支付"

/**
 * 各平台默认支付渠道，Android 返回支付宝和微信，iOS 返回苹果支付，其他平台默认支付宝
 */
fun defaultPayChannels(): ArrayList<Triple<String, String, DrawableResource>> {
    // Matches exact OS strings; any other value, including a different casing, gets only Alipay.
    return when (platform.os) {
        "Android" -> arrayListOf(
            Triple(CHANNEL_ALIPAY_MOBILE, ALIPAY_CHANNEL, Res.drawable.pay_alibaba),
            Triple(CHANNEL_WECHAT_MOBILE, WEIXIN_CHANNEL, Res.drawable.pay_wechat)
        )

        "iOS" -> arrayListOf(
            Triple(CHANNEL_APPLE_MOBILE, APPLE_CHANNEL, Res.drawable.pay_apple)
        )

        else -> arrayListOf(
            Triple(CHANNEL_ALIPAY_MOBILE, ALIPAY_CHANNEL, Res.drawable.pay_alibaba)
        )
    }
}

/**
 * 支付渠道常量
 */

const val CHANNEL_ALIPAY_MOBILE = "alipay-app"
/**
 * Channel codes, used as the first element of each Triple.
 */
const val CHANNEL_WECHAT_MOBILE = "wechat-app"
const val CHANNEL_APPLE_MOBILE = "apple-app"
const val CHANNEL_TENPAY_APP = "tenpay_app"
