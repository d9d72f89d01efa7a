/*
 * Holds friend intimacy data as a bean that kotlinx.serialization can handle and that is also
 * marked JavaSerializable; property names serve as keys unless @SerialName maps a camelCase
 * property to a snake_case key.
 */
package business.message.model.bean

import business.model.bean.Account
import kotlinx.serialization.SerialName
import platform.JavaSerializable

@kotlinx.serialization.Serializable
class IntimacyDetail : JavaSerializable {
    var friend_intimacy: FriendIntimacy? = null
    var accounts_map: Map<String, Account>? = null
    /**
     * Numeric fields are zero when their keys are absent.
     */
    var friend_level: Int = 0
    var friend_level_conf_list: List<IntimacyConfig>? = null
    var be_friend_at: Long = 0
    var mission_finish_status: Int = 0
    @SerialName("mission_award_num") var missionAwardNum: Int = 0
    var progress_award_status_map: AwardStatusMap? = null
    @SerialName("cp_relation_bind") var intimateRelationBind: CPRelationDetail? = null
    /**
     * Unlike the other nullable fields, an absent key gives an empty map, but an explicit null in
     * the input still gives null.
     */
    @SerialName("relation_props_map") var relationPropsMap: Map<String, RingProduct>? = emptyMap()
    @SerialName("cultivate_mission") var cultivateMission: CultivateMission? = null
}
