/*
 * Defines a badge record that can be serialized both with kotlinx serialization and through the
 * platform's Java-serializable type, and classifies badges. isSystemDefaultBadge flags the VIP and
 * admin codes, and also a fixed set of product ids. badgeWearMutexGroup resolves a code to a wear
 * group by checking the party-host set, then the relation-bond map, then the achievement map.
 * Codes that share a group are meant to be mutually exclusive when worn.
 */
@file:JvmName("BadgeModelKt")

package business.community.model

import business.model.bean.Time
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * Every property has a default, so kotlinx decoding treats each field as optional and fills in the
 * default when it is missing.
 */
@Serializable
class BadgeModel : JavaSerializable {
    var id: String = ""
    var name: String = ""
    var time: Time? = null
    var code: String? = null
    var icon: String? = null
    var type: Int = 0
    var levels: List<BadgeModelLevel>? = null

}

/**
 * Membership here makes a badge a system default regardless of its code.
 */
private val systemBadgeIds = setOf(
    "66d597082705a9f3e08ac317",
    "66d8223f6f1a665904628c30",
    "66d822c26f1a665904628c36",
    "66d5971d2705a9f3e08ac31a",
)

/**
 * All six levels share the single group "party_host" rather than a per-level group.
 */
private val partyHostLevelBadgeCodes = setOf(
    "party_host_badge_lv1",
    "party_host_badge_lv2",
    "party_host_badge_lv3",
    "party_host_badge_lv4",
    "party_host_badge_lv5",
    "party_host_badge_legendary",
)

/**
 * Several codes map to each group, so any two codes with the same value compete for one wear slot.
 */
private val relationBondBadgeGroups = mapOf(
    "guanxichuyu" to "relation_bond_cp",
    "guanxizhiji" to "relation_bond_cp",
    "guanxipeiban" to "relation_bond_cp",
    "guanximingxin" to "relation_bond_cp",
    "guanxiqiyue" to "relation_bond_cp",
    "guanxishiyan" to "relation_bond_cp",
    "yongheng" to "relation_bond_cp",
    "touyuan" to "relation_bond_bestie",
    "hepai" to "relation_bond_bestie",
    "jiaoxin" to "relation_bond_bestie",
    "moqi" to "relation_bond_bestie",
    "jianzheng" to "relation_bond_bestie",
    "pianai" to "relation_bond_bestie",
    "zhiqin" to "relation_bond_bestie",
    "chujian" to "relation_bond_companion",
    "tongpin" to "relation_bond_companion",
    "changzai" to "relation_bond_companion",
    "xinan" to "relation_bond_companion",
    "jiban" to "relation_bond_companion",
    "guichu" to "relation_bond_companion",
    "ruying" to "relation_bond_companion",
    "xiangfeng" to "relation_bond_brother",
    "tonglu" to "relation_bond_brother",
    "bingjian" to "relation_bond_brother",
    "yiqi" to "relation_bond_brother",
    "xinreng" to "relation_bond_brother",
    "gandan" to "relation_bond_brother",
    "moni" to "relation_bond_brother",
)

/**
 * Numbered codes in one series share a group, for example "youxi1" through "youxi5" all resolve to
 * "achieve_game_finish".
 */
private val achieveBadgeGroups = mapOf(
    "fatie1" to "achieve_community_post",
    "fatie2" to "achieve_community_post",
    "fatie3" to "achieve_community_post",
    "fatie4" to "achieve_community_post",
    "dianzan0" to "achieve_community_like",
    "dianzan2" to "achieve_community_like",
    "dianzan3" to "achieve_community_like",
    "pinglun1" to "achieve_community_comment",
    "pinglun2" to "achieve_community_comment",
    "pinglun3" to "achieve_community_comment",
    "guanzhu1" to "achieve_social_mutual",
    "guanzhu2" to "achieve_social_mutual",
    "guanzhu3" to "achieve_social_mutual",
    "siliao1" to "achieve_social_chat",
    "siliao2" to "achieve_social_chat",
    "siliao3" to "achieve_social_chat",
    "siliao4" to "achieve_social_chat",
    "paidui1" to "achieve_party_enter",
    "paidui2" to "achieve_party_enter",
    "paidui3" to "achieve_party_enter",
    "kaimai1" to "achieve_party_mic",
    "kaimai2" to "achieve_party_mic",
    "kaimai3" to "achieve_party_mic",
    "kaimai4" to "achieve_party_mic",
    "songli1" to "achieve_gift_send",
    "songli2" to "achieve_gift_send",
    "songli3" to "achieve_gift_send",
    "songli4" to "achieve_gift_send",
    "shouli1" to "achieve_gift_recv",
    "shouli2" to "achieve_gift_recv",
    "shouli3" to "achieve_gift_recv",
    "shouli4" to "achieve_gift_recv",
    "youxi1" to "achieve_game_finish",
    "youxi2" to "achieve_game_finish",
    "youxi3" to "achieve_game_finish",
    "youxi4" to "achieve_game_finish",
    "youxi5" to "achieve_game_finish",
    "shengli1" to "achieve_game_win",
    "shengli2" to "achieve_game_win",
    "shengli3" to "achieve_game_win",
    "shengli4" to "achieve_game_win",
)

/**
 * Either matching code decides the result before the product id is looked at, so
 * isSystemDefaultBadge(null, "badge_admin") returns true.
 */
fun isSystemDefaultBadge(productId: String?, code: String? = null): Boolean {
    if (code == BADGE_CODE_VIP) return true
    if (code == BADGE_CODE_ADMIN) return true
    // A null or empty product id is rejected up front, so isSystemDefaultBadge("", null) returns
    // false.
    return !productId.isNullOrEmpty() && systemBadgeIds.contains(productId)
}

// Returns the mutex group of a badge code, or "" when the badge belongs to no group
fun badgeWearMutexGroup(code: String?): String {
    // A null or empty code gets the same "" as an unknown code.
    if (code.isNullOrEmpty()) return ""
    if (partyHostLevelBadgeCodes.contains(code)) return "party_host"
    // The early return inside let stops at the first map that holds the code, for example
    // "kaimai2" returns "achieve_party_mic".
    relationBondBadgeGroups[code]?.let { return it }
    achieveBadgeGroups[code]?.let { return it }
    return ""
}

/**
 * These constants are compared directly against the code argument in isSystemDefaultBadge.
 */
const val BADGE_CODE_VIP = "badge_vip"
const val BADGE_CODE_ADMIN = "badge_admin"
