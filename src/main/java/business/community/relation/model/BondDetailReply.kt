/*
 * Models the bond-detail reply as a kotlinx.serialization class, with @SerialName mapping
 * snake_case JSON keys to properties; every property has a default, so a missing key decodes to
 * null, empty, zero or false.
 */
package business.community.relation.model

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 羁绊详情响应
 */
@Serializable
class BondDetailReply {
    /**
     * Stays null when the payload has no bond object, so callers must null-check it.
     */
    var bond: BondCard? = null
    @SerialName("level_confs") var levelConfs: List<BondLevelConfItem> = emptyList()
    @SerialName("next_level") var nextLevel: Int = 0
    @SerialName("next_level_need") var nextLevelNeed: Long = 0
    @SerialName("daily_tasks") var dailyTasks: List<BondDailyTaskItem> = emptyList()
    @SerialName("fire_streak_days") var fireStreakDays: Int = 0
    @SerialName("fire_active") var fireActive: Boolean = false
    @SerialName("fire_self_done") var fireSelfDone: Boolean = false
    @SerialName("fire_partner_done") var firePartnerDone: Boolean = false
    var self: Account? = null
    var partner: Account? = null
    /**
     * Unlike the other flags this defaults to true, so a reply that omits is_member reads as a
     * member.
     */
    @SerialName("is_member") var isMember: Boolean = true
    @SerialName("sibling_bonds") var siblingBonds: List<BondSiblingItem> = emptyList()
    @SerialName("bless_value") var blessValue: Long = 0
    @SerialName("voice_print_url") var voicePrintUrl: String = ""
    @SerialName("mic_connect_url") var micConnectUrl: String = ""
    @SerialName("privilege_icons") var privilegeIcons: Map<String, String> = emptyMap()
}
