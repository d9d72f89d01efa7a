/*
 * Serializable message settings: a closed flag and an integer setting, defaulting to false and 0.
 */
package business.community.model

import kotlinx.serialization.Serializable

@Serializable
class MsgSettingBean {
    var is_close = false
    var msg_setting = 0
}
