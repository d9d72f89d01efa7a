/*
 * Builds analytics property maps for activity resources (splash, popup, banner, float, feed),
 * new-user gift packs and activity top-ups, and passes each finished map to thinkingTrackDataParam
 * under a fixed event name. Resource, gift-pack close and top-up events start from
 * activityBaseProps, which takes the activity name and type from explicit arguments first and
 * otherwise from the `type`/`name` query parameters of a link URL. Event-specific fields are then
 * layered onto a mutable copy. Thin wrappers fill in fixed position and page-source constants, and
 * many of them skip reporting when the link or the activity name is blank. Payment failures are
 * classified from a status code and error text into fixed reason strings before they are reported.
 */
package business.common

import library.request.ResultException
import platform.platform
import platform.util.thinkingTrackDataParam
import platform.util.urlDecode

/**
 * 活动公共上报工具
 *
 * - `link_url` 为完整活动页地址，通过 query `type` / `name` 解析活动类型与名称
 * - 运营配置的 `activityName` 优先于 URL 中的 `name`
 * - 弹窗等场景下 [linkUrl] 可为 null，仅上报 [activityName] / [activityType]
 */
object ActivityDataTrack {

    /**
     * Position constants come in pairs: a machine value for resource_position and a display name
     * for resource_position_name. Banner has one value shared by three page-specific display
     * names, which callers pass in.
     */
    const val POSITION_SPLASH = "splash"
    const val POSITION_NAME_SPLASH = "开屏"

    const val POSITION_POPUP = "popup"
    const val POSITION_NAME_POPUP = "轮播弹窗"

    const val POSITION_BANNER = "banner"
    const val POSITION_NAME_DISCOVER_BANNER = "发现页Banner"
    const val POSITION_NAME_PARTY_BANNER = "派对页Banner"
    const val POSITION_NAME_PARTY_SETTLEMENT_BANNER = "派对结算页Banner"

    const val POSITION_FLOAT = "float"
    const val POSITION_NAME_FLOAT = "首页圆形浮窗"

    const val POSITION_FEED = "feed"
    const val POSITION_NAME_FEED = "帖子流广告"

    /**
     * Values for page_source. The fixed wrappers pass splash, home or discover, while banner
     * callers supply their own.
     */
    const val PAGE_SOURCE_SPLASH = "splash"
    const val PAGE_SOURCE_HOME = "home"
    const val PAGE_SOURCE_DISCOVER = "discover"
    const val PAGE_SOURCE_PARTY = "party"
    const val PAGE_SOURCE_PARTY_ROOM = "party_room"

    /**
     * New-user pack events reuse POSITION_POPUP and POSITION_FLOAT as resource_position but report
     * these separate display names.
     */
    const val POSITION_NAME_NEW_USER_PACK_POPUP = "新人礼包弹窗"
    const val POSITION_NAME_NEW_USER_PACK_FLOAT = "新人礼包浮窗"

    /**
     * activity_type values. TYPE_EVENT is the fallback when the link has no usable `type`, and
     * TYPE_MALL is forced on every new-user pack event below.
     */
    const val TYPE_MALL = "mall"
    const val TYPE_EVENT = "event"
    const val TYPE_DISCOUNT = "discount"
    const val TYPE_LOTTERY = "lottery"

    const val PLATFORM_APP = "APP"

    /**
     * Reasons returned by mapChargeFailReason. The gift-pack cash payment path uses its own
     * smaller set of literals through mapCashPaymentFail instead.
     */
    const val FAIL_USER_CANCEL = "user_cancel"
    const val FAIL_NETWORK_ERROR = "network_error"
    const val FAIL_PAYMENT_TIMEOUT = "payment_timeout"
    const val FAIL_BALANCE_CHECK = "balance_check_fail"
    const val FAIL_RISK_BLOCK = "risk_block"
    const val FAIL_CHANNEL_ERROR = "channel_error"
    const val FAIL_THIRD_PARTY_ERROR = "third_party_error"

    /**
     * 从完整活动页 [linkUrl] 的 query 中提取参数（同名参数取最后一个）。
     *
     * 例：`https://activity.example/page.html?type=event&name=流水排行`
     * → `name` 为 `流水排行`
     */
    fun queryParamFromLinkUrl(linkUrl: String?, key: String): String {
        // Null and whitespace-only input both collapse to "", so a missing URL gives an empty
        // result rather than null.
        val url = linkUrl?.trim().orEmpty()
        if (url.isEmpty() || key.isEmpty()) return ""
        // The key is escaped so regex metacharacters match literally. A preceding `?` or `&` is
        // required, so `subtype=` never matches key `type`. The value stops at `&` or `#`, so
        // fragment text is excluded.
        val pattern = ("[?&]${Regex.escape(key)}=([^&#]*)")
        // With `?type=a&type=b`, findAll yields two matches and lastOrNull picks `b`. A key with
        // an empty value, as in `?name=&x=1`, returns "" just like an absent key.
        val raw = Regex(pattern).findAll(url).lastOrNull()?.groupValues?.get(1) ?: return ""
        return decodeQueryComponent(raw)
    }

    /** 从 link_url 查询串解析 [type]，缺省为 [TYPE_EVENT] */
    fun activityTypeFromLinkUrl(linkUrl: String?): String {
        // A missing, empty or blank `type` parameter reports as "event".
        val raw = queryParamFromLinkUrl(linkUrl, "type")
        return raw.ifBlank { TYPE_EVENT }
    }

    /** 从 link_url 查询串解析 [name]（活动名称） */
    fun activityNameFromLinkUrl(linkUrl: String?): String {
        val raw = queryParamFromLinkUrl(linkUrl, "name")
        if (raw.isEmpty()) return ""
        // Strips one matching pair of double quotes, then one of single quotes: a name of "'Rank'"
        // becomes 'Rank' and then Rank. Unpaired quotes, such as "Rank, stay because
        // removeSurrounding needs both ends.
        return raw.trim().removeSurrounding("\"").removeSurrounding("'").trim()
    }

    /** [activityName] 非空优先，否则使用 link_url 中的 `name` */
    fun resolveActivityName(linkUrl: String?, activityName: String): String =
        activityName.trim().ifBlank { activityNameFromLinkUrl(linkUrl) }

    /** 解码失败时返回原值 */
    private fun decodeQueryComponent(value: String): String {
        // An empty value skips decoding entirely.
        if (value.isEmpty()) return value
        // Any Throwable from decoding, such as a malformed percent sequence, yields the raw
        // undecoded text, so callers still get a string.
        return runCatching { urlDecode(value, "UTF-8") }.getOrElse { value }
    }

    /** 上报公共属性 device_type，仅 `Android` / `iOS` */
    fun deviceType(): String = if (platform.os == "iOS") "iOS" else "Android"

    /** 所有活动相关事件的公共属性 */
    fun activityBaseProps(
        linkUrl: String?,
        activityName: String,
        activityType: String = "",
    ): Map<String, Any> = mapOf(
        "activity_name" to resolveActivityName(linkUrl, activityName),
        "activity_type" to activityType.ifBlank { activityTypeFromLinkUrl(linkUrl) },
        "device_type" to deviceType(),
        "platform" to PLATFORM_APP,
    )

    /** 通用资源曝光；弹窗无 [linkUrl] 时仅用 [activityName] / [activityType] */
    fun trackResourceExposure(
        linkUrl: String?,
        activityName: String,
        activityType: String = "",
        resourcePosition: String,
        resourcePositionName: String,
        pageSource: String,
    ) {
        // activityBaseProps returns a read-only map, so it is copied before the position keys are
        // added. These keys do not collide with the base keys.
        val props = activityBaseProps(linkUrl, activityName, activityType).toMutableMap().apply {
            put("resource_position", resourcePosition)
            put("resource_position_name", resourcePositionName)
            put("page_source", pageSource)
        }
        // All exposure wrappers share the event name resource_exposure and differ only in the
        // position and page-source fields.
        thinkingTrackDataParam("resource_exposure", props)
    }

    /**
     * Unlike the banner, float and feed wrappers, this has no blank-link guard. With a null link,
     * the name comes only from activityName and the type defaults to event.
     */
    fun trackSplashResourceExposure(linkUrl: String?, activityName: String) {
        trackResourceExposure(
            linkUrl = linkUrl,
            activityName = activityName,
            resourcePosition = POSITION_SPLASH,
            resourcePositionName = POSITION_NAME_SPLASH,
            pageSource = PAGE_SOURCE_SPLASH,
        )
    }

    /**
     * There is no link check here, whereas trackPopupResourceClick returns early on a blank link.
     */
    fun trackPopupResourceExposure(linkUrl: String?, activityName: String) {
        trackResourceExposure(
            linkUrl = linkUrl,
            activityName = activityName,
            resourcePosition = POSITION_POPUP,
            resourcePositionName = POSITION_NAME_POPUP,
            pageSource = PAGE_SOURCE_HOME,
        )
    }

    /** [linkUrl] 为空时不上报 */
    fun trackBannerResourceExposure(
        linkUrl: String?,
        activityName: String,
        resourcePositionName: String,
        pageSource: String,
    ) {
        // A blank link suppresses the event even when activityName is filled, so the link acts as
        // the banner's required identity.
        if (linkUrl.isNullOrBlank()) return
        trackResourceExposure(
            linkUrl = linkUrl,
            activityName = activityName,
            resourcePosition = POSITION_BANNER,
            resourcePositionName = resourcePositionName,
            pageSource = pageSource,
        )
    }

    fun trackFloatResourceExposure(linkUrl: String?, activityName: String) {
        if (linkUrl.isNullOrBlank()) return
        trackResourceExposure(
            linkUrl = linkUrl,
            activityName = activityName,
            resourcePosition = POSITION_FLOAT,
            resourcePositionName = POSITION_NAME_FLOAT,
            pageSource = PAGE_SOURCE_HOME,
        )
    }

    /**
     * Gift-pack events carry no link, so a blank activityName is the only guard. The type is fixed
     * to mall instead of being read from a URL.
     */
    fun trackNewUserPackFloatExposure(activityName: String) {
        if (activityName.isBlank()) return
        trackResourceExposure(
            linkUrl = null,
            activityName = activityName,
            activityType = TYPE_MALL,
            resourcePosition = POSITION_FLOAT,
            resourcePositionName = POSITION_NAME_NEW_USER_PACK_FLOAT,
            pageSource = PAGE_SOURCE_HOME,
        )
    }

    /**
     * Builds the map directly instead of calling trackResourceExposure so it can add
     * trigger_scene, which is included only when non-blank.
     */
    fun trackNewUserPackPopupExposure(activityName: String, triggerScene: String) {
        if (activityName.isBlank()) return
        val props = activityBaseProps(
            linkUrl = null,
            activityName = activityName,
            activityType = TYPE_MALL,
        ).toMutableMap().apply {
            put("resource_position", POSITION_POPUP)
            put("resource_position_name", POSITION_NAME_NEW_USER_PACK_POPUP)
            put("page_source", PAGE_SOURCE_HOME)
            if (triggerScene.isNotBlank()) put("trigger_scene", triggerScene)
        }
        thinkingTrackDataParam("resource_exposure", props)
    }

    /**
     * Click events use the same position constants as the matching exposure events, so exposure
     * and click for one pack slot share position names.
     */
    fun trackNewUserPackFloatClick(activityName: String) {
        if (activityName.isBlank()) return
        trackResourceClick(
            linkUrl = null,
            activityName = activityName,
            activityType = TYPE_MALL,
            resourcePosition = POSITION_FLOAT,
            resourcePositionName = POSITION_NAME_NEW_USER_PACK_FLOAT,
            pageSource = PAGE_SOURCE_HOME,
        )
    }

    fun trackNewUserPackPopupClick(activityName: String) {
        if (activityName.isBlank()) return
        trackResourceClick(
            linkUrl = null,
            activityName = activityName,
            activityType = TYPE_MALL,
            resourcePosition = POSITION_POPUP,
            resourcePositionName = POSITION_NAME_NEW_USER_PACK_POPUP,
            pageSource = PAGE_SOURCE_HOME,
        )
    }

    /**
     * trigger_scene is put even when blank here, unlike in trackNewUserPackPopupExposure.
     */
    fun trackNewUserPackClose(activityName: String, triggerScene: String) {
        if (activityName.isBlank()) return
        val props = activityBaseProps(
            linkUrl = null,
            activityName = activityName,
            activityType = TYPE_MALL,
        ).toMutableMap().apply {
            put("trigger_scene", triggerScene)
        }
        thinkingTrackDataParam("gift_pack_close", props)
    }

    fun trackNewUserPackConfirmBuy(
        activityName: String,
        itemId: String,
        itemName: String,
        cashAmountYuan: Int,
        payChannel: String,
    ) {
        if (activityName.isBlank()) return
        // mallPayBaseProps already returns a mutable map, so fields are added in place.
        // cash_amount carries the cost from cashAmountYuan, while item_price and total_amount are
        // fixed at 0.
        val props = mallPayBaseProps(activityName, itemId, itemName, payChannel).apply {
            put("item_price", 0)
            put("quantity", 1)
            put("total_amount", 0)
            put("cash_amount", cashAmountYuan)
            put("from_cart", false)
        }
        thinkingTrackDataParam("click_confirm_buy", props)
    }

    fun trackNewUserPackPurchaseSuccess(
        activityName: String,
        itemId: String,
        itemName: String,
        cashAmountYuan: Int,
        payChannel: String,
        orderId: String,
    ) {
        if (activityName.isBlank()) return
        // This event uses amount_spent rather than total_amount. order_id is added only when
        // non-blank.
        val props = mallPayBaseProps(activityName, itemId, itemName, payChannel).apply {
            put("item_price", 0)
            put("quantity", 1)
            put("amount_spent", 0)
            put("cash_amount", cashAmountYuan)
            if (orderId.isNotBlank()) put("order_id", orderId)
        }
        thinkingTrackDataParam("purchase_success", props)
    }

    fun trackNewUserPackPaymentFail(
        activityName: String,
        itemId: String,
        itemName: String,
        cashAmountYuan: Int,
        payChannel: String,
        status: Int,
        err: Throwable?,
    ) {
        if (activityName.isBlank()) return
        val props = mallPayBaseProps(activityName, itemId, itemName, payChannel).apply {
            put("total_amount", 0)
            put("cash_amount", cashAmountYuan)
            // The pair destructures as reason first and stage second, and the stage is always
            // channel_pay.
            val (failReason, failStage) = mapCashPaymentFail(status, err)
            put("fail_reason", failReason)
            put("fail_stage", failStage)
        }
        thinkingTrackDataParam("payment_fail", props)
    }

    /** 新人礼包奖励发放上报；活动名称或奖励 id 为空时不上报 */
    fun trackNewUserPackRewardGrant(
        activityName: String,
        rewardType: String,
        rewardId: String,
        rewardName: String,
        rewardValue: Int,
        validityDays: Int,
    ) {
        // Both the activity name and the reward id must be present. reward_amount is fixed at 1.
        // This event carries no device_type or platform.
        if (activityName.isBlank() || rewardId.isBlank()) return
        // Example: validityDays 7 gives is_permanent false and validity_days 7, while 0 or -1
        // gives true and 0. A negative rewardValue is clamped to 0.
        thinkingTrackDataParam(
            "reward_grant",
            mapOf(
                "activity_name" to activityName,
                "activity_type" to TYPE_MALL,
                "grant_source" to "purchase_gift",
                "reward_type" to rewardType,
                "reward_id" to rewardId,
                "reward_name" to rewardName,
                "reward_amount" to 1,
                "reward_value" to rewardValue.coerceAtLeast(0),
                "is_permanent" to (validityDays <= 0),
                "validity_days" to validityDays.coerceAtLeast(0),
            ),
        )
    }

    /**
     * Independent of activityBaseProps: activityName is used as given, with no trim and no link
     * fallback. The type, item type and pay mode are fixed, and the channel goes through
     * mapChargeChannel under the key pay_channel.
     */
    private fun mallPayBaseProps(
        activityName: String,
        itemId: String,
        itemName: String,
        payChannel: String,
    ): MutableMap<String, Any> = mutableMapOf(
        "activity_name" to activityName,
        "activity_type" to TYPE_MALL,
        "item_id" to itemId,
        "item_name" to itemName,
        "item_type" to "pack",
        "pay_mode" to "cash",
        "pay_channel" to mapChargeChannel(payChannel),
        "device_type" to deviceType(),
        "platform" to PLATFORM_APP,
    )

    /** fail_stage 固定为 channel_pay，fail_reason 仅 user_cancel / timeout / network_error / channel_pay_fail */
    private fun mapCashPaymentFail(status: Int, err: Throwable?): Pair<String, String> {
        // Status 3 returns before any error text is read.
        if (status == 3) {
            return "user_cancel" to "channel_pay"
        }
        // The ResultException errorMessage and the Throwable message are concatenated, so a
        // keyword in either one matches. A null err gives "" and falls through to
        // channel_pay_fail.
        val detail = ((err as? ResultException)?.errorMessage ?: "") + (err?.message ?: "")
        val lower = detail.lowercase()
        // The first match wins. "Request timeout" lowercases to contain "timeout" and gives
        // timeout, but text containing both "cancel" and "timeout" gives user_cancel.
        val failReason = when {
            lower.contains("cancel") || lower.contains("取消") -> "user_cancel"
            lower.contains("timeout") || lower.contains("超时") -> "timeout"
            lower.contains("network") || lower.contains("网络") -> "network_error"
            else -> "channel_pay_fail"
        }
        return failReason to "channel_pay"
    }

    /**
     * Feed resources report under the discover page source and need a non-blank link.
     */
    fun trackFeedResourceExposure(linkUrl: String?, activityName: String) {
        if (linkUrl.isNullOrBlank()) return
        trackResourceExposure(
            linkUrl = linkUrl,
            activityName = activityName,
            resourcePosition = POSITION_FEED,
            resourcePositionName = POSITION_NAME_FEED,
            pageSource = PAGE_SOURCE_DISCOVER,
        )
    }

    /** 通用资源点击；弹窗无 [linkUrl] 时仅用 [activityName] / [activityType] */
    fun trackResourceClick(
        linkUrl: String?,
        activityName: String,
        activityType: String = "",
        resourcePosition: String,
        resourcePositionName: String,
        pageSource: String,
    ) {
        // Same map layout as trackResourceExposure, sent as resource_click.
        val props = activityBaseProps(linkUrl, activityName, activityType).toMutableMap().apply {
            put("resource_position", resourcePosition)
            put("resource_position_name", resourcePositionName)
            put("page_source", pageSource)
        }
        thinkingTrackDataParam("resource_click", props)
    }

    fun trackSplashResourceClick(linkUrl: String?, activityName: String) {
        trackResourceClick(
            linkUrl = linkUrl,
            activityName = activityName,
            resourcePosition = POSITION_SPLASH,
            resourcePositionName = POSITION_NAME_SPLASH,
            pageSource = PAGE_SOURCE_SPLASH,
        )
    }

    fun trackPopupResourceClick(linkUrl: String?, activityName: String) {
        // A popup click with no link is dropped, even though the popup exposure above still
        // reports in that case.
        if (linkUrl.isNullOrBlank()) return
        trackResourceClick(
            linkUrl = linkUrl,
            activityName = activityName,
            resourcePosition = POSITION_POPUP,
            resourcePositionName = POSITION_NAME_POPUP,
            pageSource = PAGE_SOURCE_HOME,
        )
    }

    /** [linkUrl] 为空时不上报 */
    fun trackBannerResourceClick(
        linkUrl: String?,
        activityName: String,
        resourcePositionName: String,
        pageSource: String,
    ) {
        if (linkUrl.isNullOrBlank()) return
        trackResourceClick(
            linkUrl = linkUrl,
            activityName = activityName,
            resourcePosition = POSITION_BANNER,
            resourcePositionName = resourcePositionName,
            pageSource = pageSource,
        )
    }

    fun trackFloatResourceClick(linkUrl: String?, activityName: String) {
        if (linkUrl.isNullOrBlank()) return
        trackResourceClick(
            linkUrl = linkUrl,
            activityName = activityName,
            resourcePosition = POSITION_FLOAT,
            resourcePositionName = POSITION_NAME_FLOAT,
            pageSource = PAGE_SOURCE_HOME,
        )
    }

    fun trackFeedResourceClick(linkUrl: String?, activityName: String) {
        if (linkUrl.isNullOrBlank()) return
        trackResourceClick(
            linkUrl = linkUrl,
            activityName = activityName,
            resourcePosition = POSITION_FEED,
            resourcePositionName = POSITION_NAME_FEED,
            pageSource = PAGE_SOURCE_DISCOVER,
        )
    }

    /** 按 title → remark → desc 取第一个非空值作为活动名称 */
    fun activityNameFromBannerFields(title: String?, remark: String?, desc: String?): String =
        title?.takeIf { it.isNotBlank() }
            ?: remark?.takeIf { it.isNotBlank() }
            ?: desc?.takeIf { it.isNotBlank() }
            ?: ""

    /** 进入活动落地页/互动页时上报 */
    fun trackEnterActivityPage(
        linkUrl: String?,
        activityName: String,
        entrySource: String,
        pageType: String = "",
        activityType: String = "",
    ) {
        // Type precedence: explicit activityType, then the link's `type`, then event.
        val resolvedType = activityType.ifBlank { activityTypeFromLinkUrl(linkUrl) }
        // An explicit pageType wins. Otherwise type event maps to activity_landing, and any other
        // type is reused as the page type, so `type=lottery` gives page_type lottery.
        val resolvedPageType = pageType.ifBlank {
            if (resolvedType == TYPE_EVENT) "activity_landing" else resolvedType
        }
        // Builds its own map rather than copying activityBaseProps, but it resolves the same name,
        // type, device and platform values and adds page_type and entry_source.
        thinkingTrackDataParam(
            "enter_activity_page",
            mutableMapOf<String, Any>(
                "activity_name" to resolveActivityName(linkUrl, activityName),
                "activity_type" to resolvedType,
                "page_type" to resolvedPageType,
                "entry_source" to entrySource,
                "device_type" to deviceType(),
                "platform" to PLATFORM_APP,
            ),
        )
    }

    /** 活动包充值统一公共属性；充值相关弹窗无 [linkUrl] 时仅用 [activityName] / [activityType] */
    private fun chargeBaseProps(
        linkUrl: String?,
        activityName: String,
        activityType: String,
        packageId: String,
        packageName: String,
        chargeAmount: Int,
        cashAmount: Int,
        payChannel: String,
    ): MutableMap<String, Any> {
        // Copying the read-only base map lets the top-up fields be assigned with index syntax.
        val props = activityBaseProps(linkUrl, activityName, activityType).toMutableMap()
        props["charge_package_id"] = packageId
        props["charge_package_name"] = packageName
        props["charge_amount"] = chargeAmount
        props["cash_amount"] = cashAmount
        // Stored under charge_channel, unlike pay_channel in the gift-pack events. "wechat-app"
        // becomes wechat, "apple-app" becomes apple_iap, "" becomes unknown, and an unlisted value
        // such as "card" passes through unchanged.
        props["charge_channel"] = mapChargeChannel(payChannel)
        return props
    }

    /** 支付渠道映射为上报值：apple_iap / wechat / alipay，其余原样返回，空为 unknown */
    fun mapChargeChannel(payChannel: String): String = when (payChannel) {
        "wechat-app" -> "wechat"
        "alipay-app" -> "alipay"
        "apple-app" -> "apple_iap"
        else -> payChannel.ifBlank { "unknown" }
    }

    /** 活动充值发起上报 */
    fun trackChargeInitiate(
        linkUrl: String?,
        activityName: String = "",
        activityType: String = "",
        packageId: String,
        packageName: String,
        chargeAmount: Int,
        cashAmount: Int,
        payChannel: String,
    ) {
        // activityName defaults to "", so unless callers pass it, the name comes from the link's
        // `name` parameter.
        thinkingTrackDataParam(
            "charge_initiate",
            chargeBaseProps(
                linkUrl,
                activityName,
                activityType,
                packageId,
                packageName,
                chargeAmount,
                cashAmount,
                payChannel,
            ),
        )
    }

    fun trackChargeSuccess(
        linkUrl: String?,
        activityName: String = "",
        activityType: String = "",
        packageId: String,
        packageName: String,
        chargeAmount: Int,
        cashAmount: Int,
        payChannel: String,
        orderId: String,
    ) {
        val props = chargeBaseProps(
            linkUrl,
            activityName,
            activityType,
            packageId,
            packageName,
            chargeAmount,
            cashAmount,
            payChannel,
        ).apply {
            // order_id is always put here, even when blank, unlike
            // trackNewUserPackPurchaseSuccess.
            put("order_id", orderId)
        }
        thinkingTrackDataParam("charge_success", props)
    }

    /** status==3 或错误码 6001 视为用户取消，其余按错误信息关键字归类 */
    fun mapChargeFailReason(status: Int, err: Throwable?): String {
        // Status 3 returns before the error code or text is read.
        if (status == 3) return FAIL_USER_CANCEL
        // Only a ResultException supplies a code. For any other Throwable the code is null, and
        // only the text rules below apply.
        val code = (err as? ResultException)?.errorCode
        val message = ((err as? ResultException)?.errorMessage ?: "") +
            (err?.message ?: "")
        val lower = message.lowercase()
        // Checked in order: code 6001, then cancel, timeout, network, balance, risk and channel
        // keywords. For example, "network timeout" gives payment_timeout, not network_error,
        // because the timeout check comes first.
        return when {
            code == 6001 -> FAIL_USER_CANCEL
            lower.contains("cancel") || lower.contains("取消") || lower.contains("user cancel") ->
                FAIL_USER_CANCEL
            lower.contains("timeout") || lower.contains("超时") ||
                lower.contains("8000") || lower.contains("支付结果确认中") ->
                FAIL_PAYMENT_TIMEOUT
            lower.contains("network") || lower.contains("网络") ||
                lower.contains("connect") || lower.contains("socket") ->
                FAIL_NETWORK_ERROR
            lower.contains("余额") || lower.contains("balance") ||
                lower.contains("insufficient") ->
                FAIL_BALANCE_CHECK
            lower.contains("风控") || lower.contains("risk") ||
                lower.contains("封禁") || lower.contains("违规") ->
                FAIL_RISK_BLOCK
            // The channel keywords are the last group before the fallback. Unmatched text, or a
            // null err with a status other than 3, gives third_party_error.
            lower.contains("获取支付信息") || lower.contains("获取微信授权") ||
                lower.contains("channel") || lower.contains("渠道") ||
                lower.contains("activity is not running") || lower.contains("页面没有激活") ->
                FAIL_CHANNEL_ERROR
            else -> FAIL_THIRD_PARTY_ERROR
        }
    }

    fun trackChargeFail(
        linkUrl: String?,
        activityName: String = "",
        activityType: String = "",
        packageId: String,
        packageName: String,
        chargeAmount: Int,
        cashAmount: Int,
        payChannel: String,
        failReason: String,
    ) {
        val props = chargeBaseProps(
            linkUrl,
            activityName,
            activityType,
            packageId,
            packageName,
            chargeAmount,
            cashAmount,
            payChannel,
        ).apply {
            // failReason is reported exactly as given. mapChargeFailReason is the mapping here
            // that produces the FAIL_ constants.
            put("fail_reason", failReason)
        }
        thinkingTrackDataParam("charge_fail", props)
    }
}
