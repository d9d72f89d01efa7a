/*
 * Builds and sends mall analytics events. Each track function pairs a fixed event name with a
 * property map and passes both to thinkingTrackDataParam. Helper mappers turn raw product fields
 * (type code, level, gender extras, acquisition mode, cart add result) into the string values the
 * events carry, so events about the same product report matching category and flag values. The
 * object keeps no state between calls except one pending entry source: one screen writes it, and a
 * later screen reads it once through consumePendingMyDecorationEntrySource. The constants list the
 * string values callers pass for channels, sources and results.
 */
package business.mall

import business.community.model.MarketProduct
import platform.util.currentTimeMillis
import platform.util.thinkingTrackDataParam

object MallTrack {

    /**
     * Maps a product type code to the category label sent as "category". Only the listed codes get
     * their own label. Any other code, such as 5, 8 or 20, falls through to the fallback label, so
     * an unmapped type is still reported rather than dropped.
     */
    fun categoryOfProductType(productType: Int): String = when (productType) {
        3 -> "头像框"
        4 -> "头像"
        6 -> "主题"
        7 -> "帖子装扮"
        13 -> "语音房气泡"
        14 -> "尾灯牌"
        15 -> "声纹"
        16 -> "麦位连线"
        17 -> "主页背景"
        18 -> "聊天气泡"
        19 -> "帖子背景"
        //兜底
        else -> "道具"
    }

    /**
     * Maps a mall pager page index to its category label. Index 0 and every index outside 0..11,
     * such as -1 or 12, both give the index-0 label. That is why categoryOfCategoryIndex can shift
     * its index by one without ever producing an unknown label.
     */
    fun categoryOfPagerIndex(pagerIndex: Int): String = when (pagerIndex) {
        0 -> "热门"
        1 -> "头像"
        2 -> "头像框"
        3 -> "主题"
        4 -> "帖子装扮"
        5 -> "语音房气泡"
        6 -> "聊天气泡"
        7 -> "尾灯牌"
        8 -> "声纹"
        9 -> "麦位连线"
        10 -> "主页背景"
        11 -> "帖子背景"
        else -> "热门"
    }

    /** 一级分类索引 → 分类名（热门页已拆出，一级索引 0 对应 "头像"）。 */
    fun categoryOfCategoryIndex(categoryIndex: Int): String = categoryOfPagerIndex(categoryIndex + 1)

    /**
     * Returns the same two strings as OBTAIN_ACTIVITY and OBTAIN_DIRECT_BUY, so callers may
     * compare the result against those constants.
     */
    fun obtainTypeOf(product: MarketProduct): String =
        if (product.isActivityOnlyAcquire()) "activity" else "direct_buy"

    /**
     * Only level 4 counts as limited. Level 3 or 5 gives false. The MarketProduct and MallCartItem
     * paths both go through this check, so both report is_limited the same way.
     */
    fun isLimitedLevel(level: Int): Boolean = level == 4

    fun isLimited(product: MarketProduct): Boolean = isLimitedLevel(product.level)

    fun itemGenderOf(product: MarketProduct): String {
        // 仅头像框、头像带性别信息
        val genderType = when (product.productType) {
            3 -> product.avatarFrameExtra?.genderType ?: 0
            4 -> product.avatarExtra?.genderType ?: 0
            else -> 0
        }
        // Only 1 and 2 are named. A genderType of 0 comes from missing extras or from other
        // product types, and it reports "none" like every other unknown value. The three results
        // match the GENDER_* constants.
        return when (genderType) {
            1 -> "male"
            2 -> "female"
            else -> "none"
        }
    }

    /**
     * The when has no else branch, so each MallCartAddResult case must be listed here. Added and
     * QtyIncreased are both reported as success, which matches ADD_SUCCESS.
     */
    fun addResultOf(result: MallCartAddResult): String = when (result) {
        MallCartAddResult.Added, MallCartAddResult.QtyIncreased -> "success"
        MallCartAddResult.AlreadyInCart -> "already_in_cart"
    }

    /**
     * Like the other track functions below, this sends exactly one event per call and does no
     * deduplication, so callers decide how often a view is reported.
     */
    fun trackPageView(entrySource: String) {
        thinkingTrackDataParam(
            "mall_page_view",
            mapOf("entry_source" to entrySource)
        )
    }

    fun trackCategoryClick(category: String) {
        thinkingTrackDataParam(
            "mall_category_click",
            mapOf("category" to category)
        )
    }

    fun trackHotViewAllClick(category: String) {
        thinkingTrackDataParam(
            "mall_hot_view_all_click",
            mapOf("category" to category)
        )
    }

    fun trackBannerClick(bannerName: String) {
        thinkingTrackDataParam(
            "mall_banner_click",
            mapOf("banner_name" to bannerName)
        )
    }

    /**
     * Derives category, obtain_type and is_limited through the helpers above, so this click event
     * and the buy and purchase events agree for the same product.
     */
    fun trackDressItemClick(product: MarketProduct) {
        thinkingTrackDataParam(
            "mall_dress_item_click",
            mapOf(
                "category" to categoryOfProductType(product.productType),
                "item_name" to product.name,
                "is_owned" to product.hasProduct,
                "obtain_type" to obtainTypeOf(product),
                "is_limited" to isLimited(product)
            )
        )
    }

    fun trackBuyClick(product: MarketProduct) {
        thinkingTrackDataParam(
            "mall_buy_click",
            mapOf(
                "category" to categoryOfProductType(product.productType),
                "item_name" to product.name,
                "item_price" to product.price,
                "is_owned" to product.hasProduct
            )
        )
    }

    fun trackBuyOwnedConfirm(product: MarketProduct, notRemind: Boolean) {
        thinkingTrackDataParam(
            "mall_buy_owned_confirm",
            mapOf(
                "item_name" to product.name,
                "item_price" to product.price,
                "not_remind" to notRemind
            )
        )
    }

    /**
     * quantity defaults to 1 but comes before buyChannel, so a caller that relies on the default
     * must pass buyChannel by name.
     */
    fun trackPurchaseSuccess(
        product: MarketProduct,
        coinCost: Int,
        quantity: Int = 1,
        buyChannel: String
    ) {
        thinkingTrackDataParam(
            "mall_purchase_success",
            mapOf(
                "category" to categoryOfProductType(product.productType),
                "item_name" to product.name,
                "item_price" to product.price,
                "coin_cost" to coinCost,
                "quantity" to quantity,
                "buy_channel" to buyChannel,
                "is_limited" to isLimited(product)
            )
        )
    }

    /**
     * Uses the same event name as trackPurchaseSuccess, so cart and single purchases land in one
     * event. Each cart item is one unit: an item priced 300 reports item_price 300, coin_cost 300,
     * quantity 1 and buy_channel cart_settle.
     */
    fun trackPurchaseSuccessFromCart(item: MallCartItem) {
        thinkingTrackDataParam(
            "mall_purchase_success",
            mapOf(
                "category" to categoryOfProductType(item.productType),
                "item_name" to item.name,
                "item_price" to item.price,
                "coin_cost" to item.price,
                "quantity" to 1,
                "buy_channel" to BUY_CHANNEL_CART,
                "is_limited" to isLimitedLevel(item.level)
            )
        )
    }

    /**
     * A product with no describe text sends an empty activity_name rather than null.
     */
    fun trackActivityGetClick(product: MarketProduct) {
        thinkingTrackDataParam(
            "mall_activity_get_click",
            mapOf(
                "category" to categoryOfProductType(product.productType),
                "item_name" to product.name,
                "activity_name" to (product.describe ?: "")
            )
        )
    }

    /**
     * addResult is taken as a plain string, so it can carry ADD_FAIL, a value that addResultOf
     * never returns.
     */
    fun trackCartAddClick(product: MarketProduct, addResult: String) {
        thinkingTrackDataParam(
            "mall_cart_add_click",
            mapOf(
                "category" to categoryOfProductType(product.productType),
                "item_name" to product.name,
                "add_result" to addResult
            )
        )
    }

    fun trackCartOpen(cartCount: Int) {
        thinkingTrackDataParam(
            "mall_cart_open",
            mapOf("cart_count" to cartCount)
        )
    }

    fun trackCartView(itemCount: Int, totalPrice: Int) {
        thinkingTrackDataParam(
            "mall_cart_view",
            mapOf(
                "item_count" to itemCount,
                "total_price" to totalPrice
            )
        )
    }

    fun trackPreviewEnter(itemCount: Int, totalPrice: Int) {
        thinkingTrackDataParam(
            "mall_preview_enter",
            mapOf(
                "item_count" to itemCount,
                "total_price" to totalPrice
            )
        )
    }

    fun trackPreviewSelect(action: String) {
        thinkingTrackDataParam(
            "mall_preview_select",
            mapOf("action" to action)
        )
    }

    fun trackCartSettleClick(itemCount: Int, totalPrice: Int) {
        thinkingTrackDataParam(
            "mall_cart_settle_click",
            mapOf(
                "item_count" to itemCount,
                "total_price" to totalPrice
            )
        )
    }

    fun trackDressOneKeyWear(wearCount: Int) {
        thinkingTrackDataParam(
            "mall_dress_one_key_wear",
            mapOf("wear_count" to wearCount)
        )
    }

    fun trackMyDressingView(entrySource: String) {
        thinkingTrackDataParam(
            "mall_my_dressing_view",
            mapOf("entry_source" to entrySource)
        )
    }

    fun trackWearClick(category: String, itemName: String) {
        thinkingTrackDataParam(
            "mall_wear_click",
            mapOf(
                "category" to category,
                "item_name" to itemName
            )
        )
    }

    /**
     * Convenience overload that maps a type code through categoryOfProductType before sending the
     * same event.
     */
    fun trackWearClick(productType: Int, itemName: String) {
        trackWearClick(categoryOfProductType(productType), itemName)
    }

    fun trackGiftClick(product: MarketProduct, entrySource: String) {
        thinkingTrackDataParam(
            "mall_gift_click",
            mapOf(
                "category" to categoryOfProductType(product.productType),
                "item_name" to product.name,
                "item_gender" to itemGenderOf(product),
                "entry_source" to entrySource
            )
        )
    }

    fun trackGiftSendSuccess(
        product: MarketProduct,
        targetCount: Int,
        coinCost: Int,
        giftFrom: String
    ) {
        thinkingTrackDataParam(
            "mall_gift_send_success",
            mapOf(
                "category" to categoryOfProductType(product.productType),
                "item_name" to product.name,
                "item_price" to product.price,
                "target_count" to targetCount,
                "coin_cost" to coinCost,
                "gift_from" to giftFrom
            )
        )
    }

    /**
     * Sends the event with no property map.
     */
    fun trackGiftCardClick() {
        thinkingTrackDataParam("mall_gift_card_click")
    }

    fun trackTaDressView(hasAvatar: Boolean, hasAvatarFrame: Boolean) {
        thinkingTrackDataParam(
            "mall_ta_dress_view",
            mapOf(
                "has_avatar" to hasAvatar,
                "has_avatar_frame" to hasAvatarFrame
            )
        )
    }

    fun trackGetSameClick(targetCategory: String, obtainType: String, jumpResult: String) {
        thinkingTrackDataParam(
            "mall_get_same_click",
            mapOf(
                "target_category" to targetCategory,
                "obtain_type" to obtainType,
                "jump_result" to jumpResult
            )
        )
    }

    /**
     * Picks where a "get the same" tap leads. A product that is not activity-only always gives
     * JUMP_DRESS_DETAIL. An activity product gives JUMP_ACTIVITY only when it has a source URL and
     * the current time is inside its window; otherwise it gives JUMP_ACTIVITY_ENDED.
     */
    fun jumpResultOfGetSame(product: MarketProduct): String {
        if (!product.isActivityOnlyAcquire()) {
            return JUMP_DRESS_DETAIL
        }
        // Trimming first means a URL made only of spaces counts as missing.
        val hasSourceUrl = !product.sourceUrl?.trim().isNullOrEmpty()
        val now = currentTimeMillis()
        val start = product.activityStart
        // A start of 0 or below means no start bound. Both bounds are inclusive: with start 0, end
        // 1000 and now 1000 the window is open, while now 1001 gives activity_ended.
        val started = start <= 0L || now >= start
        val end = product.activityEnd
        val notEnded = end <= 0L || now <= end
        val activeWindow = started && notEnded
        return if (hasSourceUrl && activeWindow) JUMP_ACTIVITY else JUMP_ACTIVITY_ENDED
    }

    /**
     * Values sent as entry_source. ENTRY_HOME equals the literal that MyDecorationPageContent
     * falls back to.
     */
    const val ENTRY_HOME = "home_entry"
    const val ENTRY_PRIVATE_CHAT_CARD = "private_chat_card"
    const val ENTRY_OTHERS_GET_SAME = "others_get_same"

    /** 待上报的「我的装扮」入口来源，读取一次后清空 */
    @Volatile
    var pendingMyDecorationEntrySource: String? = null

    fun consumePendingMyDecorationEntrySource(): String? {
        val s = pendingMyDecorationEntrySource
        pendingMyDecorationEntrySource = null
        return s
    }

    /**
     * buy_channel values. trackPurchaseSuccessFromCart always sends BUY_CHANNEL_CART.
     */
    const val BUY_CHANNEL_SINGLE = "single_buy"
    const val BUY_CHANNEL_CART = "cart_settle"
    const val BUY_CHANNEL_OWNED_CONFIRM = "owned_confirm"

    const val OBTAIN_ACTIVITY = "activity"
    const val OBTAIN_DIRECT_BUY = "direct_buy"

    /**
     * Return values of jumpResultOfGetSame, sent as jump_result.
     */
    const val JUMP_ACTIVITY = "activity_jump"
    const val JUMP_ACTIVITY_ENDED = "activity_ended"
    const val JUMP_DRESS_DETAIL = "dress_detail"

    const val ADD_SUCCESS = "success"
    const val ADD_ALREADY = "already_in_cart"
    const val ADD_FAIL = "add_fail"

    const val PREVIEW_SELECT = "select"
    const val PREVIEW_CANCEL = "cancel"

    const val GIFT_FROM_MALL = "mall_detail"
    const val GIFT_FROM_MY_DRESSING = "my_dressing_detail"
    const val GIFT_FROM_H5 = "h5"

    const val GENDER_MALE = "male"
    const val GENDER_FEMALE = "female"
    const val GENDER_NONE = "none"
}
