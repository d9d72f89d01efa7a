/*
 * Filters cart items for the dress preview page, maps product type codes to label strings, and
 * builds the preview state for the "Me" page. The type predicates at the bottom drive the two list
 * filters: previewable types are 3, 4, 7, 17 and 19, and known-but-unsupported types are 6, 8, 9
 * and 13 to 16. toCombinedMeDressPreviewState starts from the live account and profile in
 * AccountManager and overlays any frame, avatar or homepage background items in the list. The
 * homepage helpers look only at type 17 and ignore the selected flag.
 */
package business.mall.dresspreview

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_cart_all
import and.composeapp.generated.resources.mall_product_type_avatar
import and.composeapp.generated.resources.mall_product_type_chat_bubble
import and.composeapp.generated.resources.mall_product_type_feed_bg
import and.composeapp.generated.resources.mall_product_type_feed_decorate
import and.composeapp.generated.resources.mall_product_type_frame
import and.composeapp.generated.resources.mall_product_type_gift
import and.composeapp.generated.resources.mall_product_type_homepage_bg
import and.composeapp.generated.resources.mall_product_type_intimate
import and.composeapp.generated.resources.mall_product_type_mic_connect
import and.composeapp.generated.resources.mall_product_type_relation_token
import and.composeapp.generated.resources.mall_product_type_tail_light
import and.composeapp.generated.resources.mall_product_type_theme
import and.composeapp.generated.resources.mall_product_type_voice_print
import and.composeapp.generated.resources.mall_product_type_voice_room_bubble

import business.account.model.singleton.AccountManager
import business.mall.MallCartItem
import business.me.MeDressEffectPreviewState

import org.jetbrains.compose.resources.StringResource

/** 当前选中的商品里仅保留可预览项（头像框/头像/动态装饰/个人主页背景/动态背景）。 */
fun List<MallCartItem>.previewableSelected(): List<MallCartItem> =
    filter { it.selected && isDressPreviewable(it.productType) }

/** 当前选中的、在预览页中展示的商品：可预览项 + 已知但不支持预览的类型（如主题）。 */
fun List<MallCartItem>.forDressPreviewPage(): List<MallCartItem> =
    filter { it.selected && (isDressPreviewable(it.productType) || isDressPreviewUnsupportedType(it.productType)) }

/**
 * Codes 9 and 108 share the relation token label. Any code not listed, such as 1, falls back to
 * the "all" cart label.
 */
fun mallDressProductTypeLabel(productType: Int): StringResource =
    when (productType) {
        3 -> Res.string.mall_product_type_frame
        4 -> Res.string.mall_product_type_avatar
        5 -> Res.string.mall_product_type_gift
        6 -> Res.string.mall_product_type_theme
        7 -> Res.string.mall_product_type_feed_decorate
        8 -> Res.string.mall_product_type_intimate
        9, 108 -> Res.string.mall_product_type_relation_token
        13 -> Res.string.mall_product_type_voice_room_bubble
        14 -> Res.string.mall_product_type_tail_light
        15 -> Res.string.mall_product_type_voice_print
        16 -> Res.string.mall_product_type_mic_connect
        17 -> Res.string.mall_product_type_homepage_bg
        18 -> Res.string.mall_product_type_chat_bubble
        19 -> Res.string.mall_product_type_feed_bg
        else -> Res.string.mall_cart_all
    }

/** 将列表中的头像框/头像/主页背景合并为「我的」页使用的预览 state（缺项回退为账号真实数据）。 */
fun List<MallCartItem>.toCombinedMeDressPreviewState(): MeDressEffectPreviewState {
    // Account and profile are read once per call, so the defaults reflect the signed-in user at
    // that moment.
    val account = AccountManager.account
    val profile = AccountManager.profile
    // With no homepage background in the profile, the default is an empty string.
    var bg = profile.homepageBg?.meBgImg ?: ""
    // 优先使用小图地址，为空白时回退到原图地址
    var avatarUrl = account.avatarSmallUrl.orEmpty().ifBlank { account.avatar.orEmpty() }
    var frameUrl = account.frameSmallUrl.orEmpty().ifBlank { account.frame.orEmpty() }

    // Items are applied in list order without checking selected, so for a repeated type the last
    // non-empty value wins. For example, avatar items with icons a then b give avatarUrl b.
    forEach { item ->
        when (item.productType) {
            // This uses meBgUrl, then icon, and never miniBgUrl. If both are empty, the profile
            // background stays.
            17 -> {
                val meBg = item.meBgUrl?.takeIf { it.isNotEmpty() } ?: item.icon.orEmpty()
                if (meBg.isNotEmpty()) bg = meBg
            }

            // A null or empty icon leaves the account value unchanged.
            4 -> if (item.icon?.isNotEmpty() == true) avatarUrl = item.icon
            3 -> if (item.icon?.isNotEmpty() == true) frameUrl = item.icon
        }
    }
    return MeDressEffectPreviewState(homepageBgUrl = bg, avatarUrl = avatarUrl, frameUrl = frameUrl)
}

/** 列表中首个个人主页背景项的小图地址（依次回退到 meBgUrl、icon；若无该项则返回空串）。 */
fun List<MallCartItem>.checkedHomepageMiniBgUrl(): String {
    // Only the first type 17 item counts here, whereas the combined state builder keeps the last
    // one.
    val item = firstOrNull { it.productType == 17 } ?: return ""
    return item.miniBgUrl?.takeIf { it.isNotEmpty() }
        ?: item.meBgUrl?.takeIf { it.isNotEmpty() }
        ?: item.icon.orEmpty()
}

/**
 * Returns true when any item has type 17, whatever its selected flag.
 */
fun List<MallCartItem>.hasCheckedHomepageBg(): Boolean =
    any { it.productType == 17 }

/**
 * 已知但尚不支持真实效果预览的类型。
 */
fun isDressPreviewUnsupportedType(productType: Int): Boolean =
    productType == 6 || // 主题
        productType == 8   || // 亲密关系
        productType == 9   || // 亲密关系道具
        productType == 18  || // 聊天气泡
        productType == 13  || // 语聊房气泡
        productType == 14  || // 尾灯
        productType == 15  || // 声纹
        productType == 16     // 连麦动效

/** 支持「预览」入口的类型：头像框/头像/主页背景/动态背景/动态装饰。 */
fun isDressPreviewable(productType: Int): Boolean =
    productType == 3 || productType == 4 || productType == 17 || productType == 19 || productType == 7

/** 「我的」页个人信息区能预览真实效果的类型：头像框/头像/主页背景。 */
fun isMePageDressPreviewType(productType: Int): Boolean =
    productType == 3 || productType == 4 || productType == 17
