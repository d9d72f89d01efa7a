/*
 * Holds one family's profile, activity progress with chests, tags, members, dynamics and the
 * viewer's role as an immutable value, giving defaults for the last four fields so callers may
 * omit them.
 */
package business.family

/**
 * Counts such as activityCurrent and activityMax, or memberCount and memberCapacity, are stored as
 * given, with no check between them; equality and copy() cover every field, lists included.
 */
data class FamilyDetail(
    val id: String,
    val name: String,
    val avatarUrl: String,
    val level: Int,
    val number: String,
    val nameplate: String,
    val weekRankText: String,
    val activityCurrent: Int,
    val activityMax: Int,
    val weekActivityText: String,
    val chests: List<FamilyActivityChest>,
    val intro: String,
    val tags: List<FamilyDetailTag>,
    val members: List<FamilyDetailMember>,
    val dynamics: List<FamilyDynamicItem>,
    val memberCount: Int,
    val memberCapacity: Int,
    val myRole: FamilyMemberRole,
    val joinNeedConfirm: Boolean,
    val teamId: String = "",
    val needUpgrade: Boolean = false,
    val upgradeCoin: Int = 0,
    val upgradeOpen: Boolean = true
)
