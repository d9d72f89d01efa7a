package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 全局配置
 */
@Serializable
class GlobalConfig(
    @SerialName("is_hide_doll_machine")
    val isHideDollMachine: Boolean = false,
    @SerialName("new_user_direct_pack_popup")
    val newUserDirectPackPopup: NewUserDirectPackPopupConfig?=null
)
