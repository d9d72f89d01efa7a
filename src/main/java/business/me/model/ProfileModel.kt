/*
 * Maps the snake_case keys of the profile payload onto Kotlin properties through SerialName, with
 * defaults for absent keys. Two ProfileWearBadge extensions choose a display name and an icon by
 * falling back across optional fields. The impressions property is derived: each read walks the
 * account's impression ids and collects the matching entries from impressionMap.
 */
package business.me.model

import business.community.model.MarketProduct
import business.login.model.IntimacyDecoration
import business.model.bean.AccountDetail
import business.model.bean.ChatRoom
import business.model.bean.Dna
import business.model.bean.HomepageBgDecoration
import business.model.bean.Music
import business.model.bean.ScoreRank
import business.model.bean.Story
import business.model.bean.Tag
import business.model.bean.Task
import business.model.bean.ThemeDecoration
import business.model.bean.VipCard
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * 勋章显示名称：优先非空的 productName，其次 name
 */
fun ProfileWearBadge.displayName(): String {
    // An empty productName is skipped like null; if name is also null the result is an empty
    // string.
    return productName?.takeIf { it.isNotEmpty() } ?: name ?: ""
}

/**
 * 佩戴勋章图标：依次取非空的 icon、staticImage，最后 smallImage
 */
fun ProfileWearBadge.wornIcon(): String {
    // Empty icon and staticImage are skipped, but smallImage is used even when empty; with all
    // three null the result is an empty string.
    return icon?.takeIf { it.isNotEmpty() }
        ?: staticImage?.takeIf { it.isNotEmpty() }
        ?: smallImage ?: ""
}

@Serializable
class ProfileModel : JavaSerializable{

    var account: AccountDetail? = null

    //背景音乐
    var music: Music? = null

    @SerialName("work_story_num")
    var workStoryNum: Int = 0

    @SerialName("intimate_dress")
    var intimateDress: IntimacyDecoration? = null

    @SerialName("mutual_black_status")
    var mutualBlackStatus: Int = -1//未拉黑

    var targets: List<Tag>? = null
    var tags: List<Tag>? = null

    var stories: List<Story>? = null

    @SerialName("audit_status")
    var auditStatus: Int = 2// 0未审核，1未通过，2已通过

    @SerialName("is_friend")
    var isFriend: Boolean = false

    @SerialName("is_follow")
    var isFollow: Boolean = false//是否关注了

    @SerialName("is_like_me")
    var isLikeMe: Boolean = false//是否对我有真心

    @SerialName("like_status")
    var likeStatus: Int = 0

    @SerialName("matched_value")
    var matchedValue: Int = 0//真心匹配度

    @SerialName("mission")
    var task: Task? = null

    @SerialName("sign_coin")
    var signCoin: Int = 0

    @SerialName("theme_dress")
    var themeDecoration: ThemeDecoration? = null

    @SerialName("homepage_bg")
    var homepageBg: HomepageBgDecoration? = null

    @SerialName("wear_avatar")
    var wearAvatar: MarketProduct? = null//装扮-头像

    @SerialName("wear_avatar_frame")
    var wearAvatarFrame: MarketProduct? = null//装扮-头像框

    @SerialName("vip_card")
    var vipCard: VipCard? = null //vip卡


    @SerialName("account_count")
    var accountCount: AccountCount? = null

    @SerialName("quiz_result")
    var quizResult: List<QuizDetail>? = null

    @SerialName("score_rank")
    var scoreRank: ScoreRank? = null

    var region: Region? = null

    var marriage: Marriage? = null

    @SerialName("is_auditor")
    var isAuditor: Boolean = false//是否有认证经纪人

    @SerialName("is_anchor")
    var isAnchor: Boolean = false//是否是标准大神

    @SerialName("is_guild")
    var isGuild: Boolean = false

    var is_director: Boolean = false

    @SerialName("is_official_anchor")
    var isOfficialAnchor: Boolean = false//是否是真心大神

    @SerialName("impression_map")
    var impressionMap: Map<String, Dna>? = null

    // Rebuilt on every read from the account's impression ids looked up in impressionMap
    var impressions: ArrayList<Dna>? = arrayListOf()
        get() {
            val impressionIds = account?.impressionIds
            val impressionMap: Map<String, Dna>? = this.impressionMap
            val mList = arrayListOf<Dna>()
            // If either the ids or the map is null or empty, the result is an empty list, never
            // null.
            if(!impressionIds.isNullOrEmpty() && !impressionMap.isNullOrEmpty()){
                // Ids keep their order, ids missing from the map are dropped, and a repeated id
                // adds the same Dna twice; e.g. ids [a,b,a] with a map holding only a gives [a,a].
                impressionIds.forEach { key->
                    impressionMap[key]?.let {
                        // Mutates the Dna stored in impressionMap, stamping it with its map key.
                        it.id = key
                        mList.add(it)
                    }
                }
            }
            // Overwrites the backing field, so any value assigned earlier is lost on the next
            // read.
            field = mList
            return field
        }

    @SerialName("account_auth")
    var accountAuth: AccountAuth? = null

    /**
     * Defaults to an empty list, not null, when wear_badges is absent.
     */
    @SerialName("wear_badges")
    var profileBadges: List<ProfileWearBadge> = emptyList()

    @SerialName("have_badges")
    var haveBadges: List<ProfileWearBadge> = emptyList()

    @SerialName("profile_like_count")
    var profileLikeCount: ProfileLikeCount? = null

    var now_chat_room: ChatRoom? = null

    var extra: ProfileExtras? = null

    override fun toString(): String {
        // Only account is printed, so two models with equal accounts print the same.
        return "ProfileModel(account=$account)"
    }


}
