/*
 * Helpers for owned decorations: quantity-suffixed names, list filtering, conversion to a
 * MarketProduct and the bag preview dialog for wearing or gifting.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_decoration_immediate_use
import business.community.model.MarketProduct
import business.community.model.MarketProductAvatarExtra

/** 永久装饰多数量背包项名称后缀，如「头像框 x2」。 */
fun decorationDisplayName(
    name: String,
    expireAt: Long,
    count: Int,
): String = if (isPermanentDecorationMultiCount(expireAt, count)) "$name x$count" else name

/** 永久（expireAt 为 -1）且数量大于 1 */
fun isPermanentDecorationMultiCount(
    expireAt: Long,
    count: Int,
): Boolean = expireAt == -1L && count > 1

/** 已拥有时保留列表；任一 sourceType 为 4（系统免费）时也保留 */
fun keepOwnedOrSystemFreeDecoration(
    have: Boolean,
    vararg sourceTypes: Int?,
): Boolean {
    // Owned items are kept without checking sourceTypes; if nothing owned is passed and no
    // sourceTypes are given, the result is false.
    if (have) return true
    return sourceTypes.any { it == 4 }
}

/** 把装饰转换为商城预览用的 [MarketProduct] */
fun decorationAsMarketProduct(
    id: String,
    name: String,
    icon: String?,
    productType: Int,
    avatarGenderType: Int = 0,
): MarketProduct =
    MarketProduct().apply {
        this.id = id
        this.name = name
        this.icon = icon
        this.productType = productType
        // The gender extra is set only for product type 4 with a non-zero gender; for example,
        // type 4 with gender 0 leaves avatarExtra unset.
        if (productType == 4 && avatarGenderType != 0) {
            avatarExtra = MarketProductAvatarExtra().apply { genderType = avatarGenderType }
        }
    }

/** 已拥有装饰的立即使用 / 赠送弹窗 */
fun showOwnedDecorationGiftWearDialog(
    product: MarketProduct,
    giftableCount: Int,
    onWear: () -> Unit,
    onGiftSuccess: () -> Unit = {},
) {
    // giftableCount is raised to at least 1, so 0 or a negative count passes 1; onWear serves as
    // the buy-now action.
    showMallProductPreviewDialog(
        product = product,
        fromBag = true,
        showPrice = false,
        buyNowText = Res.string.mall_decoration_immediate_use,
        giftEntrySource = "my_dressing_detail",
        giftableCount = giftableCount.coerceAtLeast(1),
        onGiftSuccess = onGiftSuccess,
        onBuyNow = onWear,
    )
}
