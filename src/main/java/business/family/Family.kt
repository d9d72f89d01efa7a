/*
 * Models one family record for kotlinx.serialization, mapping snake_case wire keys onto camelCase
 * properties; every property is mutable, so a decoded record can be edited in place.
 */
package business.family

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let decoding skip absent keys; only joinNeedConfirm defaults to null, keeping an absent
 * setting apart from false.
 */
@Serializable
class Family(
    var id: String = "",
    var name: String = "",
    @SerialName("avatar_url")
    var avatarUrl: String = "",
    /**  铭牌 */
    var nameplate: String = "",
    /**  标签，数组 */
    var tags: List<String> = emptyList(),
    /** 简介 */
    var intro: String = "",
    /** 家族 no */
    var no: Long = 0L,
    /** 等级 */
    var level: Int = 0,
    /** 活跃度 */
    var activity: Int = 0,
    /** 状态 */
    var status: Int = 0,
    /** 成员数量 */
    @SerialName("member_count")
    var memberCount: Int = 0,
    /** 成员容量 */
    @SerialName("member_capacity")
    var memberCapacity: Int = 0,
    /** 群组 id */
    @SerialName("team_id")
    var teamId: String = "",
    /** 创建人 id */
    @SerialName("creator_id")
    var creatorId: String = "",
    /** 加入是否需要确认 */
    @SerialName("join_need_confirm")
    var joinNeedConfirm: Boolean? = null
)
