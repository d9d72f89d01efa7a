/*
 * Holds the string constants for analytics events: each event has an ID and a readable name,
 * followed by the parameter keys and fixed parameter values declared beside it. There is no state
 * or behaviour; because every member is a const val, its value is inlined into calling code at
 * compile time, so changing a string requires the dependent code to be recompiled.
 */
package business.common

/**
 * 统计打点key常量
 */
object EventConstant {

    /**
     * 事件ID & 事件名称 & 事件参数
     */
    const val EVENT_ID_DRAW = "draw" // 扭蛋单抽/十连抽
    const val EVENT_NAME_DRAW = "单抽/十连抽奖成功"
    /**
     * Parameter keys take values such as the two constants below; nothing in this object restricts
     * a key to the event it is declared beside.
     */
    const val EVENT_PARAM_KEY_CONSUME_SCENE = "consume_scene" // 消费场景
    const val CONSUME_SCENE_SINGLE_DRAW = "SingleDraw" // 单抽
    const val CONSUME_SCENE_TEN_DRAW = "TenDraw" // 十连抽

    /**
     * The constant name and its string value are spelled differently; the value is what gets
     * reported.
     */
    const val EVENT_ID_EXCHANGE_SUCCESSED = "exchange_succeeded" // 兑换物品成功
    const val EVENT_NAME_EXCHANGE_SUCCESSED = "兑换物品成功时触发"
    const val EVENT_PARAM_KEY_SCENCE = "scence" // 场景
    /**
     * These scene values are Chinese display strings, so they are reported exactly as written
     * rather than as ASCII identifiers.
     */
    const val SCENCE_MEET_PAGE = "遇见" // 遇见
    const val SCENCE_MEET_NOTIFICATION_PAGE = "遇见通知" // 遇见通知
    const val SCENCE_MY_MEET_PAGE = "个人PPT" // 个人PPT

    /**
     * This event declares no parameter key or values of its own.
     */
    const val EVENT_ID_RECHARGE_SUCCESS = "recharge_success"
    const val EVENT_NAME_RECHARGE_SUCCESS = "在APP内充值成功 （咩币/会员/流量包）"

    const val EVENT_ID_USER_DAY_FIRST_LOGIN = "user_day_first_login" // 用户每日画像
    const val EVENT_NAME_USER_DAY_FIRST_LOGIN = "每日用户画像"
    const val EVENT_PARAM_KEY_CHANNEL = "app_channel" // 渠道

    const val EVENT_ID_GACHA_PAGE_VIEW = "gacha_page_view"
    const val EVENT_NAME_GACHA_PAGE_VIEW = "扭蛋机页面访问"
    const val EVENT_PARAM_KEY_ENTRY_SOURCE = "entry_source" // 入口

    const val EVENT_ID_GACHA_DRAW_FAIL = "gacha_draw_fail"
    const val EVENT_NAME_GACHA_DRAW_FAIL = "扭蛋抽奖失败"

    const val EVENT_ID_COIN_CONSUME = "coin_consume"
    const val EVENT_NAME_COIN_CONSUME = "咩币消费"
    const val EVENT_PARAM_KEY_COUPON_SOURCE = "coupon_source" // 扭蛋券来源
    const val CONSUME_SCENARIO_LUCKY_GACHA = "LuckyGacha" // 扭蛋机
    const val COIN_CONSUME_PARAM_COIN_TO_COUPON = "CoinToCoupon" // 咩币兑换蛋壳卷

    const val EVENT_ID_GACHA_COUPON_CONSUME = "gacha_coupon_consume"
    const val EVENT_NAME_GACHA_COUPON_CONSUME = "扭蛋券消耗"
    const val COUPON_SOURCE_COIN_EXCHANGE = "CoinExchange" // 咩币兑换

    const val EVENT_ID_GACHA_COUPON_SOURCE = "gacha_coupon_source"
    const val EVENT_NAME_GACHA_COUPON_SOURCE = "扭蛋券获取"
    const val EVENT_PARAM_KEY_GENDER = "gender" // 性别

    const val EVENT_ID_GACHA_RANK_LIST_VIEW = "gacha_rank_list_view"
    const val EVENT_NAME_GACHA_RANK_LIST_VIEW = "榜单列表浏览"
    /**
     * These rank type values have no matching parameter key constant in this object.
     */
    const val RANK_TYPE_DRAW = "DrawRank"
    const val RANK_TYPE_GIFT_NAMING = "GiftNamingRank"

    const val EVENT_ID_ROOM_CHAT_SEND_MSG_SUCCESS = "room_chat_send_message_success"
    const val EVENT_NAME_ROOM_CHAT_SEND_MSG_SUCCESS = "聊天室消息发送成功"

    const val EVENT_ID_TEAM_CHAT_SEND_MSG_SUCCESS = "team_chat_send_message_success"
    const val EVENT_NAME_TEAM_CHAT_SEND_MSG_SUCCESS = "群聊消息发送成功"

    const val EVENT_ID_SINGLE_CHAT_SEND_MSG_SUCCESS = "single_chat_send_message_success"
    const val EVENT_NAME_SINGLE_CHAT_SEND_MSG_SUCCESS = "单聊消息发送成功"

    const val EVENT_ID_MEET_RIGHT_FLIP = "meet_right_flip" // 右翻
    const val EVENT_NAME_MEET_RIGHT_FLIP = "PPT右翻"
    /**
     * The app version key is declared with the flip event, but like the other keys it can be
     * paired with any event ID.
     */
    const val EVENT_PARAM_KEY_APP_VERSION = "app_version" // app版本号

    const val EVENT_ID_MEET_DONW_FLIP = "meet_down_flip" // 下翻数据
    const val EVENT_NAME_MEET_DONW_FLIP = "PPT下翻"

    const val EVENT_ID_MEET_DAY_FINISHED = "meet_day_finished" // 刷完数据
    const val EVENT_NAME_MEET_DAY_FINISHED = "遇见tab刷完数据"

    const val EVENT_ID_PROFILE_COMMIT_HEART_MEET = "profile_commit_commit_heart_meet" // 提交心遇
    const val EVENT_NAME_PROFILE_COMMIT_HEART_MEET = "提交心遇成功"

    const val EVENT_ID_MEET_COMMIT_COMMENT = "meet_commit_comment" // 发送评论
    const val EVENT_NAME_MEET_COMMIT_COMMENT = "遇见发送评论"

    const val EVENT_ID_MEET_COMMENT_REPLY = "meet_comment_reply" // 发送回复
    const val EVENT_NAME_MEET_COMMENT_REPLY = "遇见发送回复成功"

    const val EVENT_ID_CREATE_FEED_COMMENT_SUCCESS = "create_feed_comment_success" // 社区发送评论
    const val EVENT_NAME_CREATE_FEED_COMMENT_SUCCESS = "社区发送评论"

    const val EVENT_ID_REPLY_FEED_COMMENT_SUCCESS = "reply_feed_comment_success" // 社区发送回复
    const val EVENT_NAME_REPLY_FEED_COMMENT_SUCCESS = "社区发送回复成功"

    /**
     * Like most events from the chat events onward, this one declares only an ID and a name.
     */
    const val EVENT_ID_CREATE_FEED_SUCCESS = "create_feed_success" // 发帖
    const val EVENT_NAME_CREATE_FEED_SUCCESS = "发帖"
}
