/*
 * Plain data bean holding statistics for a party room: diamonds received, gift senders, microphone
 * durations, message and private-chat counts, three-minute reply figures, entrants and dwell time,
 * with every property mutable and starting at zero.
 */
package business.me.model.bean

import kotlinx.serialization.Serializable

/**
 * The generated serializer uses the snake_case property names as keys, and since each property has
 * a default, a JSON key that is absent decodes as 0 instead of failing.
 */
@Serializable
class PartyCenterInfo {
    /**
     * 获得钻石数量
     */
    var get_diamond: Int = 0

    /**
     * 赠送礼物人数
     */
    var send_gift_users_num: Int = 0

    /**
     * 赠送500礼物的人数
     */
    var send_500_gift_users_num: Int = 0

    /**
     * 上下麦时长
     */
    var sort_mic_duration: Int = 0

    /**
     * 开麦时长
     */
    var open_mic_duration: Int = 0

    /**
     * 总消息数
     */
    var chat_room_msg_num: Int = 0

    /**
     * 私聊人数
     */
    var private_chat_user_num: Int = 0

    /**
     * 3分钟回复率
     */
    var three_minutes_reply_rate: Float = 0f

    /**
     * 3分钟回复数
     */
    var three_minutes_reply_num: Int = 0

    /**
     * 3分钟回复人数
     */
    var three_minutes_reply_users_num: Int = 0

    /**
     * 上下麦持续2小时以上人数
     */
    var sort_mic_2_hour_user_num: Int = 0

    /**
     * 开麦超过2小时人数
     */
    var open_mic_2_hour_user_num: Int = 0

    /**
     * 进入人数
     */
    var enter_user_num: Int = 0

    /**
     * 用户停留时长
     */
    var user_dwell_time: Int = 0
}
