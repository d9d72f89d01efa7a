/*
 * Holds a user account decoded from JSON with kotlinx.serialization, and converts it to and from
 * the IM member records cached by TargetManager. toMemberSync pushes a fixed subset of fields into
 * a Member, storing status, gender, birthday, rank, rank type, VIP type and the official flag as
 * string extras. fromMember reads those same extra keys back, so the two methods must keep
 * identical key names. Derived values such as mine and showName are recomputed on each read from
 * the current fields and AccountManager.masterId. fillIn copies only part of the fields into
 * another Account.
 */
package business.model.bean

import business.account.model.singleton.AccountManager
import business.contact.model.bean.WearBadge
import business.me.model.bean.AnchorGradeBean
import business.message.room.voice.model.bean.RoomSeatBondPartner
import business.model.singleton.TargetManager
import imlib.model.bean.IMember
import imlib.model.bean.getBooleanExtra
import imlib.model.bean.getIntExtra
import imlib.model.bean.getLongExtra
import imlib.model.bean.putAll
import library.extension.jsonUtil
import library.extension.toArrayList
import kotlin.math.abs
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable
import platform.util.timeInfo

/**
 * Every property has a default, so JSON that omits a key still decodes, leaving that property at
 * its default value.
 */
@Serializable
open class Account : JavaSerializable {

    // ---------- 可序列化字段（@SerialName 为 JSON 键名）----------
    @SerialName("id") var id: String = ""
    @SerialName("no") var number: Long = 0
    @SerialName("name") var name: String = ""
    @SerialName("avatar_url") var avatar: String? = null
    @SerialName("avatar_frame_url") var frame: String? = null
    @SerialName("unique_id") var uniqueId: String = ""
    @SerialName("avatar_small_url") var avatarSmallUrl: String? = null
    @SerialName("avatar_static_url") var avatarStaticUrl: String? = null
    @SerialName("avatar_frame_small_url") var frameSmallUrl: String? = null
    @SerialName("avatar_frame_static_url") var frameStaticUrl: String? = null
    @SerialName("avatar_svga_url") var avatar_svga_url: String = ""
    @SerialName("avatar_frame_svga_url") var avatar_frame_svga_url: String = ""
    @SerialName("created_at") var created_at: Long = 0
    @SerialName("feedCount") var feedCount: Int = 0
    @SerialName("status") var status: Int = 0
    @SerialName("gender") var gender: Int = 0
    @SerialName("birthday") var birthday: Long = 0
    @SerialName("rank_type") var rankType: Int = -1
    @SerialName("rank") var rank: Int = 0
    @SerialName("vip_type") var vipType: Int = -1
    @SerialName("tag_name") var tagName: String? = null
    @SerialName("recommend_level") var recommendLevel: Int = 0
    @SerialName("is_auditor") var isAuditor: Boolean = false
    @SerialName("hide") var invisible: Boolean = false
    @SerialName("audit_name") var auditName: String? = null
    @SerialName("grade") var grade: AnchorGradeBean? = null
    @SerialName("rich_exp") var rich_exp: Int = 0
    @SerialName("rich_diamond") var rich_diamond: Int = 0
    @SerialName("charm_exp") var charm_exp: Int = 0
    @SerialName("charm_diamond") var charm_diamond: Int = 0
    @SerialName("active_exp") var active_exp: Int = 0
    @SerialName("active_value") var active_value: Int = 0
    @SerialName("rich_info") var richInfo: RichInfoBean? = null
    @SerialName("charm_info") var charmInfo: CharmInfoBean? = null
    @SerialName("active_info") var activeInfo: ActiveInfoBean? = null
    @SerialName("wearBadges") var wearBadges: List<WearBadge> = emptyList()
    @SerialName("is_in_room") var isInRoom: Boolean = false
    @SerialName("now_room_id") var nowRoomId: String? = null
    @SerialName("v_auth") var vAuth: Boolean = false
    @SerialName("is_online") var isOnline: Boolean = false
    @SerialName("is_official") var isOfficial: Boolean = false
    @SerialName("voice_print_url") var voicePrintUrl: String? = null
    @SerialName("gift_star_month_icons") var giftStarMonthIcons: List<String> = emptyList()
    @SerialName("bond_partners") var bondPartners: List<RoomSeatBondPartner> = emptyList()
    @SerialName("bond_partner_ids") var bondPartnerIds: List<String> = emptyList()
    @SerialName("family_name") var familyName: String? = null
    @SerialName("family_id") var familyId: String? = null

    /**
     * 年龄：当前年份 - 出生日期年份，绝对值
     */
    val age: Int
        get() = abs(timeInfo().year - timeInfo(birthday).year)

    /**
     * 是否是己方号码（本人）
     */
    val mine: Boolean
        get() = uniqueId.isNotEmpty()
                && IMember.makeUniqueId(AccountManager.masterId, id) == uniqueId

    /**
     * 应当显示的用户名
     */
    val showName: String
        get() {
            // Status is checked before ownership, so a banned (2) or deleted (3) account shows the
            // fixed label even to its owner. For the owner, a null or empty auditName falls back
            // to name.
            return when {
                status > STATUS_NORMAL -> "该用户已注销"
                mine -> auditName?.ifEmpty { name } ?: name  // 本人优先显示 auditName
                else -> name  // 显示用户名
            }
        }

    /**
     * An identity still in use: neither banned nor deleted (status above [STATUS_NORMAL]), the same
     * rule as [showName].
     */
    fun vaild(): Boolean = status <= STATUS_NORMAL

    /**
     * 将当前账号数据填充到目标对象
     * @param account 目标账号
     */
    open fun fillIn(account: Account) {
        // Only the fields assigned below are copied. Small, static and svga avatar URLs, grade,
        // the exp and info beans, room state, voice print, gift icons and bond partner data keep
        // whatever the target already held.
        account.id = id
        account.number = number
        account.name = name
        account.avatar = avatar
        account.frame = frame
        account.uniqueId = uniqueId
        account.status = status
        account.gender = gender
        account.birthday = birthday
        account.rank = rank
        account.rankType = rankType
        account.vipType = vipType
        account.tagName = tagName
        account.recommendLevel = recommendLevel
        account.isAuditor = isAuditor
        account.invisible = invisible
        account.auditName = auditName
        account.wearBadges = wearBadges.toArrayList()
        account.isOnline = isOnline
        account.isOfficial = isOfficial
        account.familyName = familyName
        account.familyId = familyId
    }

    /**
     * Returns the cached Member for id, creating and caching one if none exists. When
     * overrideLocal is false, an existing member is returned exactly as cached, so only a newly
     * created or overridden member is sure to reflect this account.
     */
    fun toMemberSync(overrideLocal: Boolean = true): Member {
        val member = TargetManager.getMemberSync(id)
        // Extras are stored as strings: gender 2 becomes "2" and isOfficial becomes "true" or
        // "false". fromMember parses them back with the typed getters.
        if (member == null) {
            // 创建新成员
            val newMember = Member.create(id, number, name, avatar, frame, uniqueId, mine, mapOf(
                    "status" to status.toString(),
                    "gender" to gender.toString(),
                    "birthday" to birthday.toString(),
                    "rankType" to rankType.toString(),
                    "rank" to rank.toString(),
                    "vipType" to vipType.toString(),
                    "isOfficial" to isOfficial.toString()
            ))
            // Caching the new member means later calls for the same id take the update branch
            // instead of creating again.
            TargetManager.updateMember(newMember)
            return newMember
        } else {
            if (overrideLocal) {
                member.id = id
                member.number = number
                member.name = name
                member.avatar = avatar
                member.frame = frame
                member.uniqueId = uniqueId
                // mine is recomputed from uniqueId and the current masterId at this moment. A
                // member cached under a different master id gets corrected here only when
                // overriding.
                member.mine = mine
                member.putAll(
                        "status" to status.toString(),
                        "gender" to gender.toString(),
                        "birthday" to birthday.toString(),
                        "rankType" to rankType.toString(),
                        "rank" to rank.toString(),
                        "vipType" to vipType.toString(),
                        "isOfficial" to isOfficial.toString()
                )
                // Writes the modified member back so the cache holds the overwritten values and
                // extras.
                TargetManager.updateMember(member)
            }
        }
        return member
    }

    override fun toString(): String {
        return try {
            // Encodes with the serializer generated for Account. Any encoding exception is printed
            // and yields an empty string, so callers see failure only as empty output.
            jsonUtil.encodeToString(serializer(), this)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * STATUS_BANNED and STATUS_DELETED are both above STATUS_NORMAL, so showName and vaild treat
     * them alike. The default status 0 is not above 1, so an account decoded without a status
     * counts as valid and shows its name.
     */
    companion object {
        /**
         * 正常状态
         */
        const val STATUS_NORMAL = 1

        /**
         * 封禁状态
         */
        const val STATUS_BANNED = 2

        /**
         * 注销状态
         */
        const val STATUS_DELETED = 3

        /**
         * 性别：男
         */
        const val GENDER_MALE = 1

        /**
         * 性别：女
         */
        const val GENDER_FEMALE = 2

        /**
         * 性别：未知
         */
        const val GENDER_UNKNOWN = 3

        /**
         * 从成员创建账号模型
         * @param member 成员
         */
        fun fromMember(member: Member) = Account().apply {
            // Mirrors the extras written by toMemberSync; the keys read here must match those
            // written there. Properties that Member does not carry, such as auditName, badges,
            // tagName and family data, stay at their defaults.
            id = member.id
            number = member.number
            name = member.name
            this.avatar = member.avatar
            this.frame = member.frame
            uniqueId = member.uniqueId
            status = member.getIntExtra("status")
            gender = member.getIntExtra("gender")
            birthday = member.getLongExtra("birthday")
            rank = member.getIntExtra("rank")
            rankType = member.getIntExtra("rankType")
            vipType = member.getIntExtra("vipType")
            isOfficial = member.getBooleanExtra("isOfficial")
        }
    }
}
