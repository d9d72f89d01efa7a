/*
 * Adds a nullable string-to-integer map to BaseListBean of GiftSenderRank, left null when its key
 * is absent.
 */
package business.me.model.bean

import business.me.model.GiftSenderRank
import business.model.bean.BaseListBean
import kotlinx.serialization.Serializable

@Serializable
class VoiceRoomManageBean : BaseListBean<GiftSenderRank>() {
    var chat_user_num_map: Map<String, Int>? = null
}
