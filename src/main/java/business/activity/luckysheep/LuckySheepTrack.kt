package business.activity.luckysheep

import business.common.ActivityDataTrack
import platform.util.thinkingTrackDataParam

/**
 * 咩咩幸运儿活动 ThinkingData 埋点工具类
 *
 * 属性键：全小写字母 + 下划线
 *
 * 使用方式：
 * ```kotlin
 * LuckySheepTrack.trackResourceExposure(POSITION_PARTY_FLOAT, POSITION_NAME_PARTY_FLOAT, PAGE_SOURCE_PARTY_ROOM)
 * LuckySheepTrack.trackResourceClick(POSITION_PARTY_FLOAT, POSITION_NAME_PARTY_FLOAT, PAGE_SOURCE_PARTY_ROOM)
 * ```
 */
@Suppress("SameParameterValue")
object LuckySheepTrack {

    // ==================== 固定属性 ====================

    const val ACTIVITY_NAME = "咩咩幸运儿"
    const val ACTIVITY_TYPE = "lottery"

    // ==================== resource_position / resource_position_name ====================

    const val POSITION_PARTY_FLOAT = "party_float"
    /**
     * This is the same string as PAGE_SOURCE_PRIVATE_CHAT, but the two values go to different
     * keys: resource_position and page_source.
     */
    const val POSITION_PRIVATE_CHAT = "private_chat"

    const val POSITION_NAME_PARTY_FLOAT = "派对房活动浮窗"
    const val POSITION_NAME_PRIVATE_CHAT = "私聊列表活动入口"

    // ==================== page_source ====================

    const val PAGE_SOURCE_PARTY_ROOM = "party_room"
    const val PAGE_SOURCE_PRIVATE_CHAT = "private_chat"

    // ==================== 基础属性 ====================

    private fun baseProps(activityRound: Int = 0): MutableMap<String, Any> {
        // Every event starts from these four keys. Each call builds a fresh mutable map, so
        // callers can add event-specific keys without affecting other events.
        val props = mutableMapOf<String, Any>(
            "activity_name" to ACTIVITY_NAME,
            "activity_type" to ACTIVITY_TYPE,
            "device_type" to ActivityDataTrack.deviceType(),
            "platform" to "APP"
        )
        // A round of 0 or below counts as absent, and activity_round is left out rather than sent
        // as 0. Exposure, click, exchange, background and history events call this without a
        // round, so they never carry the key.
        if (activityRound > 0) {
            props["activity_round"] = activityRound
        }
        return props
    }

    // ==================== 资源位曝光 ====================

    /**
     * 追踪资源位曝光 (resource_exposure)
     *
     * @param resourcePosition 曝光资源位ID，如 "party_float"
     * @param resourcePositionName 曝光资源位名称，如 "派对房活动浮窗"
     * @param pageSource 入口页路径，如 "party_room"
     */
    fun trackResourceExposure(
        resourcePosition: String,
        resourcePositionName: String,
        pageSource: String
    ) {
        // Exposure and click build identical properties. Only the event name passed to
        // thinkingTrackDataParam differs.
        val props = baseProps()
        props["resource_position"] = resourcePosition
        props["resource_position_name"] = resourcePositionName
        props["page_source"] = pageSource
        thinkingTrackDataParam("resource_exposure", props)
    }

    /**
     * 便捷方法：派对房活动浮窗资源位曝光
     */
    fun trackPartyFloatExposure() {
        trackResourceExposure(POSITION_PARTY_FLOAT, POSITION_NAME_PARTY_FLOAT, PAGE_SOURCE_PARTY_ROOM)
    }

    /**
     * 便捷方法：私聊列表活动入口资源位曝光
     */
    fun trackPrivateChatEntryExposure() {
        trackResourceExposure(POSITION_PRIVATE_CHAT, POSITION_NAME_PRIVATE_CHAT, PAGE_SOURCE_PRIVATE_CHAT)
    }

    // ==================== 资源位点击 ====================

    /**
     * 追踪资源位点击 (resource_click)
     *
     * @param resourcePosition 点击资源位ID，如 "party_float"
     * @param resourcePositionName 点击资源位名称，如 "派对房活动浮窗"
     * @param pageSource 入口页路径，如 "party_room"
     */
    fun trackResourceClick(
        resourcePosition: String,
        resourcePositionName: String,
        pageSource: String
    ) {
        val props = baseProps()
        props["resource_position"] = resourcePosition
        props["resource_position_name"] = resourcePositionName
        props["page_source"] = pageSource
        thinkingTrackDataParam("resource_click", props)
    }

    /**
     * 便捷方法：派对房活动浮窗资源位点击
     */
    fun trackPartyFloatClick() {
        trackResourceClick(POSITION_PARTY_FLOAT, POSITION_NAME_PARTY_FLOAT, PAGE_SOURCE_PARTY_ROOM)
    }

    /**
     * 便捷方法：私聊列表活动入口资源位点击
     */
    fun trackPrivateChatEntryClick() {
        trackResourceClick(POSITION_PRIVATE_CHAT, POSITION_NAME_PRIVATE_CHAT, PAGE_SOURCE_PRIVATE_CHAT)
    }

    // ==================== 点击购票 ====================

    /**
     * 追踪点击购票 (click_purchase_ticket)
     *
     * @param activityRound 活动场次
     */
    fun trackClickPurchaseTicket(activityRound: Int) {
        // If activityRound is 0 or negative, this event carries only the four base properties.
        val props = baseProps(activityRound)
        thinkingTrackDataParam("click_purchase_ticket", props)
    }

    // ==================== 购买成功 ====================

    /**
     * 追踪购买成功 (purchase_success)
     *
     * @param activityRound 活动场次
     * @param orderId 后端订单号
     * @param purchaseCount 本次购买数量
     * @param totalCoinCost 本次总花费金币数
     * @param ticketBalanceAfter 购票成功后的票数余额
     */
    fun trackPurchaseSuccess(
        activityRound: Int,
        orderId: String,
        purchaseCount: Int,
        totalCoinCost: Int,
        ticketBalanceAfter: Int
    ) {
        val props = baseProps(activityRound)
        props["order_id"] = orderId
        props["purchase_count"] = purchaseCount
        props["total_coin_cost"] = totalCoinCost
        props["ticket_balance_after"] = ticketBalanceAfter
        thinkingTrackDataParam("purchase_success", props)
    }

    // ==================== 礼物兑换成功 ====================

    /**
     * 追踪礼物兑换成功 (exchange_success)
     *
     * @param exchangeOrderId 后端兑换订单号
     * @param itemId 兑换奖励道具ID
     * @param itemName 兑换奖励道具名称
     * @param itemType 道具类型
     * @param itemDuration 兑换道具持续时长（如"7天"、"永久"）
     * @param fragmentCost 兑换道具消耗碎片数
     */
    fun trackExchangeSuccess(
        exchangeOrderId: String,
        itemId: String,
        itemName: String,
        itemType: String,
        itemDuration: String,
        fragmentCost: Int
    ) {
        // This is built without a round, so exchange_success never includes activity_round.
        val props = baseProps()
        props["exchange_order_id"] = exchangeOrderId
        props["item_id"] = itemId
        props["item_name"] = itemName
        props["item_type"] = itemType
        props["item_duration"] = itemDuration
        props["fragment_cost"] = fragmentCost
        thinkingTrackDataParam("exchange_success", props)
    }

    // ==================== 拼图积分增加 ====================

    /**
     * 追踪拼图积分增加 (puzzle_points_earned)
     *
     * @param activityRound 活动场次（非必传）
     * @param puzzleCycle 当前拼图周期
     * @param milestoneTier 本次增加拼图币的档位（如"50张"）
     * @param pointsEarned 本次增加拼图币数量（单位：张）
     * @param pointsBalanceAfter 最新累计拼图币总额（单位：张）
     * @param cumulativePointsEarned 拼图币累计获得总数（单位：张）
     * @param bgName 拼图背景名称
     */
    fun trackPuzzlePointsEarned(
        activityRound: Int,
        puzzleCycle: Int,
        milestoneTier: String,
        pointsEarned: Int,
        pointsBalanceAfter: Int,
        cumulativePointsEarned: Int,
        bgName: String = "桃棠夜晤"
    ) {
        // activityRound is documented as optional, and passing 0 omits activity_round. The default
        // bgName is the same text as DEFAULT_PUZZLE_BG_NAME.
        val props = baseProps(activityRound)
        props["puzzle_cycle"] = puzzleCycle
        props["bg_name"] = bgName
        props["milestone_tier"] = milestoneTier
        props["points_earned"] = pointsEarned
        props["points_balance_after"] = pointsBalanceAfter
        props["cumulative_points_earned"] = cumulativePointsEarned
        thinkingTrackDataParam("puzzle_points_earned", props)
    }

    // ==================== 点亮拼图格子 ====================

    /**
     * 追踪点亮拼图格子 (puzzle_light)
     *
     * @param activityRound 活动场次
     * @param puzzleCycle 当前拼图周期
     * @param progressBefore 点亮前拼图进度（单位：格）
     * @param progressAfter 点亮后拼图进度（单位：格）
     * @param lightCountThisTime 本次点亮拼图格子数
     * @param pointsConsumed 本次拼图币消耗数量（单位：张）
     * @param pointsBalanceAfter 最新剩余拼图币数量（单位：张）
     * @param isCompleted 本次点亮后，拼图周期是否已收集完成全部格子
     * @param bgCode 拼图背景ID，仅在完成且非空白时上报
     * @param bgName 拼图背景名称
     */
    fun trackPuzzleLight(
        activityRound: Int,
        puzzleCycle: Int,
        progressBefore: Int,
        progressAfter: Int,
        lightCountThisTime: Int,
        pointsConsumed: Int,
        pointsBalanceAfter: Int,
        isCompleted: Boolean,
        bgName: String = "桃棠夜晤",
        bgCode: String = ""
    ) {
        val props = baseProps(activityRound)
        props["puzzle_cycle"] = puzzleCycle
        props["progress_before"] = progressBefore
        props["progress_after"] = progressAfter
        props["light_count_this_time"] = lightCountThisTime
        props["points_consumed"] = pointsConsumed
        props["points_balance_after"] = pointsBalanceAfter
        // is_completed is sent on every light event, whether it is true or false.
        props["is_completed"] = isCompleted
        props["bg_name"] = bgName
        // bg_code is sent only when the puzzle is complete and the code has non-whitespace
        // content. With the default empty bgCode, or while the puzzle is incomplete, the key is
        // absent rather than empty.
        if (isCompleted && bgCode.isNotBlank()) {
            props["bg_code"] = bgCode
        }
        thinkingTrackDataParam("puzzle_light", props)
    }

    // ==================== 使用拼图背景 ====================

    /**
     * 追踪使用拼图背景 (use_puzzle_bg)
     *
     * @param bgName 切换后使用的拼图背景名称
     */
    fun trackUsePuzzleBg(bgName: String = "桃棠夜晤") {
        val props = baseProps()
        props["bg_name"] = bgName
        thinkingTrackDataParam("use_puzzle_bg", props)
    }

    // ==================== 点击兑换记录 ====================

    /**
     * 追踪点击兑换记录 (click_history)
     */
    fun trackClickHistory() {
        val props = baseProps()
        thinkingTrackDataParam("click_history", props)
    }

    // ==================== 辅助方法 ====================

    /**
     * 生成里程碑档位标签
     *
     * @param ticketThreshold 档位门槛（如 50 → "50张"）
     */
    fun milestoneTierLabel(ticketThreshold: Int): String {
        // For example, 50 gives "50张". Zero and negative values are formatted unchanged.
        return "${ticketThreshold}张"
    }

    /**
     * 生成道具时长标签
     *
     * @param expireDays 道具有效期天数，小于等于 0 为永久
     */
    fun itemDurationLabel(expireDays: Int): String {
        // Zero and negative day counts both map to "永久". For example, 7 gives "7天".
        return if (expireDays <= 0) "永久" else "${expireDays}天"
    }

    /**
     * 默认拼图背景名称
     */
    const val DEFAULT_PUZZLE_BG_NAME = "桃棠夜晤"
}
